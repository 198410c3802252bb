// Stand-in for B4A's Common keywords: the members the app calls, on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final File File = new File();
	static ProgressDialog progressDialog;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Logarithm(double d, double base) {
		return Math.log(d) / Math.log(base);
	}

	public static double Power(double d, double p) {
		return Math.pow(d, p);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.context.getResources().getDisplayMetrics().widthPixels);
	}

	public static String NumberFormat(double number, int minIntegers, int maxFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minIntegers);
		nf.setMaximumFractionDigits(maxFractions);
		return nf.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub, unlike B4A, which applies it (for example a number
		// format such as 1.2); only the plain value text is returned.
		return BA.ObjectToString(value);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(items)));
		return l;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static void LogImpl(String id, String message, int color) {
		BA.LogInfo(message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		BA.waitFor(event, ba, rs, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(() -> BA.resume(rs, ba, null), ms);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.complete(rs, value);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		ba.callSubDelayed(component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		ba.callSubDelayed(component, sub, arg1, arg2);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return ba.callSubNow(component, sub, arg1, arg2);
	}

	public static void StartActivity(BA ba, Object intentOrClass) {
		Activity a = ba.getActivity();
		Intent i = intentOrClass instanceof Intent ? (Intent) intentOrClass : new Intent(BA.applicationContext, (Class<?>) intentOrClass);
		if (a != null)
			a.startActivity(i);
		else
			BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int width, int height) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			b.setObject(BitmapFactory.decodeStream(in));
		}
		return b;
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(ba.getActivity());
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		Msgbox.show(progressDialog);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	// A modal message box: returns once it is closed.
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.modal(new AlertDialog.Builder(ba.getActivity()).setMessage(message).setTitle(title).setPositiveButton("OK", null).create());
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	// Shows a button for each non-empty text; raises msgbox_result with the button pressed, or CANCEL.
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		// The event is raised with a null sender and the method returns nothing, unlike B4A's
		// Msgbox2Async, which returns the dialog for use as the Wait For sender.
		DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(null, "msgbox_result", which);
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setMessage(message).setTitle(title).setCancelable(cancelable)
				.setOnCancelListener(d -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
		Msgbox.show(b.create());
	}
}
