// Stand-in for the SweetAlertDialog library's progress helper: the dialog's progress bar.
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ProgressHelperWrapper extends AbsObjectWrapper<ProgressBar> {
	public void setProgress(int progress) {
		getObject().setProgress(progress);
	}
}
