// Stand-in for B4A's Notification object: a notification on its own channel that opens an activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;
	private Notification.Builder builder;

	public void Initialize2(int importance) {
		BA.applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("b4a", "Uploads", importance));
		builder = new Notification.Builder(BA.applicationContext, "b4a");
	}

	public void setIcon(String drawable) {
		builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(drawable, "drawable", BA.packageName));
	}

	public void SetInfo(BA ba, CharSequence title, CharSequence body, Object activity) {
		Intent i = new Intent(BA.applicationContext, (Class<?>) activity);
		setObject(builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(BA.applicationContext, 0, i, PendingIntent.FLAG_IMMUTABLE)).build());
	}
}
