// Stand-in for B4A's Msgbox: keeps the dialogs the app shows, runs modal ones and dismisses them when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> shown = new ArrayList<Dialog>();

	public static void show(Dialog d) {
		shown.add(d);
		d.show();
	}

	// Shows the dialog and handles the main thread's messages until it is dismissed.
	public static void modal(Dialog d) {
		final boolean[] done = {false};
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				done[0] = true;
			}
		});
		show(d);
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0]) {
				Message m = (Message) next.invoke(q);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void dismiss(boolean onlyMsgbox) {
		for (Dialog d : shown)
			if (d.isShowing())
				d.dismiss();
		shown.clear();
	}
}
