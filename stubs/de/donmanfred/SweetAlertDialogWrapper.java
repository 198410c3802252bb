// Stand-in for the SweetAlertDialog library: a dialog with a title, a content text, a progress bar and a cancel button.
package de.donmanfred;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class SweetAlertDialogWrapper extends AbsObjectWrapper<LinearLayout> {
	private BA ba;
	private TextView content;
	private ProgressBar progress;
	private String title = "", cancelText;
	private AlertDialog dialog;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		LinearLayout l = new LinearLayout(ba.context);
		l.setOrientation(LinearLayout.VERTICAL);
		content = new TextView(ba.context);
		progress = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
		progress.setVisibility(View.GONE);
		l.addView(content);
		l.addView(progress);
		setObject(l);
	}

	public int getTypeProgress() {
		return 5;
	}

	public void setAlertType(int type) {
		progress.setVisibility(type == getTypeProgress() ? View.VISIBLE : View.GONE);
	}

	public Object getProgressHelper() {
		return progress;
	}

	public SweetAlertDialogWrapper showContentText(boolean show) {
		content.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialogWrapper showCancelButton(boolean show) {
		if (!show)
			cancelText = null;
		return this;
	}

	public SweetAlertDialogWrapper withCancelText(String text) {
		cancelText = text;
		return this;
	}

	public SweetAlertDialogWrapper withContentText(String text) {
		content.setText(text);
		return this;
	}

	public SweetAlertDialogWrapper withTitleText(String text) {
		title = text;
		return this;
	}

	/**
	 * No confirm button is added, where SweetAlertDialog shows an OK confirm button by default.
	 */
	public void show() {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title).setView(getObject());
		if (cancelText != null)
			b.setNegativeButton(cancelText, null);
		dialog = b.create();
		Msgbox.show(dialog);
	}

	/**
	 * Closes at once, where SweetAlertDialog first plays its closing animation.
	 */
	public void dismissWithAnimation() {
		if (dialog != null)
			dialog.dismiss();
	}
}
