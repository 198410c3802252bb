// Stand-in for B4A's ServiceHelper: a service's foreground state, and the Starter service created before the rest runs.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public void StopForeground(int id) {
		service.stopForeground(true);
	}

	public static class StarterHelper {
		static boolean starterCreated;
		static final ArrayList<Runnable> waitForLayout = new ArrayList<Runnable>();

		// True where the Starter service runs; else starts it, and the runnable runs once its Service_Create has run.
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean b) {
			if (starterCreated)
				return true;
			addWaitForLayout(waitForLayout);
			activity.startService(new Intent().setClassName(activity, BA.packageName + ".starter"));
			return false;
		}

		// Called by the Starter service once its Service_Create has run.
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : waitForLayout)
				BA.handler.post(r);
			waitForLayout.clear();
			BA.handler.post(BA::runPending);
		}

		public static boolean startFromServiceCreate(BA processBA, boolean b) {
			return starterCreated;
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			BA.runPending();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayout.add(r);
		}

		public static void removeWaitForLayout() {
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
			IntentWrapper w = new IntentWrapper();
			w.setObject(intent != null && intent.hasExtra("b4a_internal_intent") ? intent.getParcelableExtra("b4a_internal_intent") : intent);
			return w;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
			context.startService(intent);
		}
	}
}
