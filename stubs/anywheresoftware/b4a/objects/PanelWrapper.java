// Stand-in for B4A's Panel: a view group, iterable over its children.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
	public int getSize() {
		return getObject().getChildCount();
	}

	public Object Get(int index) {
		return getObject().getChildAt(index);
	}
}
