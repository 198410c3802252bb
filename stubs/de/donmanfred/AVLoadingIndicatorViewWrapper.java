// Stand-in for the AVLoadingIndicatorView library: a loading indicator view (a ProgressBar in the layout).
package de.donmanfred;

import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<View> {
}
