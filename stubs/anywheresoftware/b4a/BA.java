// Stand-in for the B4A runtime core (BA): subs, events, resumable subs and delayed calls, written from the app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	// each entry: event, resumable sub, BA, sender (null: any)
	static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	// each entry: component, sender, sub, params: calls that wait for their service to be created
	static final ArrayList<Object[]> pending = new ArrayList<Object[]>();
	static int lastRequestCode;
	static final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
	public final Context context;
	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	public Service service;
	public Activity activity;
	public Object instance;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Exception lastException;
		final ArrayList<Runnable> whilePaused = new ArrayList<Runnable>();
	}

	public BA(Context context, BALayout layout, BA processBA, String pkg, String cls) {
		if (applicationContext == null) {
			applicationContext = context.getApplicationContext();
			packageName = pkg;
		}
		this.context = context;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA != null) {
			htSubs = processBA.htSubs;
			sharedProcessBA = processBA.sharedProcessBA;
		} else
			sharedProcessBA = new SharedProcessBA();
	}

	// The BA of a class instance: its subs run on the instance, which is the sender of what it raises.
	public BA(BA ba, Object instance) {
		this(ba.context, null, null, packageName, instance.getClass().getName());
		this.instance = instance;
		loadHtSubs(instance.getClass());
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		if (sharedProcessBA.paused && !allowDuringPause)
			return null;
		event = event.toLowerCase(cul);
		if (resumeWaiting(event, sender, params))
			return null;
		Method m = htSubs.get(event);
		if (m == null) {
			if (throwIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(instance, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public Object raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
		return null;
	}

	public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwIfMissing, final Object[] params) {
		handler.post(() -> whenResumed(() -> raiseEvent2(sender, false, event, throwIfMissing, params)));
		return null;
	}

	// Runs now, or once the paused activity resumes.
	void whenResumed(Runnable r) {
		if (sharedProcessBA.paused)
			sharedProcessBA.whilePaused.add(r);
		else
			r.run();
	}

	static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	// Resumes the resumable sub that waits for this event (and this sender, where it named one).
	public static boolean resumeWaiting(String event, Object sender, Object[] params) {
		for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
			Object[] w = it.next();
			if (w[0].equals(event) && (w[3] == null || unwrap(w[3]) == unwrap(sender))) {
				it.remove();
				resume((ResumableSub) w[1], (BA) w[2], params);
				return true;
			}
		}
		return false;
	}

	public static void resume(ResumableSub rs, BA ba, Object[] params) {
		try {
			rs.resume(ba, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void waitFor(String event, BA ba, ResumableSub rs, Object sender) {
		waiting.add(new Object[] {event.toLowerCase(cul), rs, ba, sender});
	}

	// Resumes, from the handler, the sub that waits for "complete" from this sender.
	public static void complete(final Object sender, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				resumeWaiting("complete", sender, params);
			}
		});
	}

	// The BA of a running component (a module's class or a class instance), null where a service is not running.
	static BA componentBA(Object component) {
		try {
			if (!(component instanceof Class))
				return (BA) component.getClass().getField("ba").get(component);
			Class<?> c = (Class<?>) component;
			BA ba = (BA) c.getField("processBA").get(null);
			if (Service.class.isAssignableFrom(c) && (ba == null || ba.service == null))
				return null;
			return ba;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void callSubDelayed(final Object component, final String sub, final Object... params) {
		final Object sender = instance;
		handler.post(new Runnable() {
			public void run() {
				BA target = componentBA(component);
				if (target != null) {
					target.whenResumed(() -> target.raiseEvent(sender, sub, params));
					return;
				}
				// An activity module whose BA is null gets the call dropped here, unlike B4A's
				// CallSubDelayed, which starts the stopped activity and then calls the sub.
				if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)) {
					pending.add(new Object[] {component, sender, sub, params});
					applicationContext.startService(new Intent(applicationContext, (Class<?>) component));
				}
			}
		});
	}

	public Object callSubNow(Object component, String sub, Object... params) {
		BA target = componentBA(component);
		return target == null ? null : target.raiseEvent(instance, sub, params);
	}

	// Hands each waiting call to its service once the service runs.
	public static void runPending() {
		for (Object[] p : new ArrayList<Object[]>(pending)) {
			BA target = componentBA(p[0]);
			if (target != null) {
				pending.remove(p);
				target.raiseEvent(p[1], (String) p[2], (Object[]) p[3]);
			}
		}
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.paused = paused;
		while (!paused && !sharedProcessBA.whilePaused.isEmpty())
			sharedProcessBA.whilePaused.remove(0).run();
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public Activity getActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void startActivityForResult(IOnActivityResult ion, Intent intent) {
		int code = ++lastRequestCode;
		results.put(code, ion);
		getActivity().startActivityForResult(intent, code);
	}

	// The result arrives once the activity has resumed.
	public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
		final IOnActivityResult ion = results.remove(requestCode);
		if (ion != null)
			whenResumed(() -> ion.ResultArrived(resultCode, intent));
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
		Log.w("B4A", e);
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public static void LogInfo(String s) {
		Log.i("B4A", s);
	}

	public static String NumberToString(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		return o instanceof Number ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields())
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		return sb.append(']').toString();
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}
}
