/*
 * Runs the app under Robolectric for the tests. launch resets static state, starts the local
 * ConversionServer once, puts its origin in the "stubs.server" system property and sets main up,
 * waiting until its activity exists. idle moves the main looper on in small steps and creates any
 * service started meanwhile. until repeats idle until a condition holds or 10 s pass. The other
 * helpers write files, find the dialog on screen, answer a dialog ahead of time, drive the file
 * picker and read the visible texts.
 */
package com.jallario.convert.pdf.toautocad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.ConversionServer;

// The host's part for tests and the start: launches main, creates the services the app starts, runs the main looper.
public class App {
	static ConversionServer server;
	static ActivityController<main> activity;
	/**
	 * run counts resets. A dialog-answering thread stops once it changes, so it can't act in a
	 * later test.
	 */
	static final AtomicInteger run = new AtomicInteger();
	/**
	 * ServiceControllers are kept by class name, so a service started twice is created once and
	 * then only gets another start command.
	 */
	static final HashMap<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

	public static main launch() throws Exception {
		reset();
		// The server survives resets, since the sweep skips its field, so one server serves every
		// test.
		if (server == null)
			server = new ConversionServer();
		System.setProperty("stubs.server", server.origin());
		activity = Robolectric.buildActivity(main.class).setup();
		main m = activity.get();
		until(() -> main.mostCurrent != null && main.mostCurrent._activity != null);
		idle();
		// Activities started during launch are drained, so a test sees only those started after
		// it.
		while (shadowOf(m).getNextStartedActivity() != null)
			continue;
		return m;
	}

	// Static state lives on between tests in one Robolectric sandbox: each test starts from the state of a new process.
	static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] {App.class, androidx.core.content.FileProvider.class, BA.class, Common.class, Msgbox.class, ServiceHelper.StarterHelper.class, main.class, starter.class,
				uploadservice.class, httputils2service.class})
			for (Field f : c.getDeclaredFields()) {
				// Instance fields and static primitive constants are skipped.
				if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() && Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// Collections and maps are cleared in place, which works even on final fields.
				if (f.get(null) instanceof Collection)
					((Collection<?>) f.get(null)).clear();
				else if (f.get(null) instanceof java.util.Map)
					((java.util.Map<?, ?>) f.get(null)).clear();
				else if (Modifier.isFinal(f.getModifiers()) || f.getType() == ConversionServer.class)
					continue;
				else if (!f.getType().isPrimitive())
					f.set(null, null);
				else
					f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == float.class ? (Object) 1f : (Object) 0);
			}
		// The sweep set isFirst to false; it goes back to true, as in a new process.
		main.isFirst = true;
		run.incrementAndGet();
	}

	@SuppressWarnings("unchecked")
	static void startServices() throws Exception {
		// Drains every service start queued so far, including ones queued while earlier services
		// start.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			String name = i.getComponent().getClassName();
			if (!services.containsKey(name))
				services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
			services.get(name).withIntent(i).startCommand(0, 1);
		}
	}

	// Runs what is due on the main looper, 200 ms of its clock, and creates the services started meanwhile.
	public static void idle() throws Exception {
		// 20 steps of 10 ms, creating services between steps, so a service started by one step is
		// running before the next.
		for (int i = 0; i < 20; i++) {
			startServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	public static java.io.File file(String dir, String name, String content) throws Exception {
		java.io.File f = new java.io.File(dir, name);
		java.nio.file.Files.write(f.toPath(), content.getBytes());
		return f;
	}

	public static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that exists but has been dismissed counts as none.
		return d != null && d.isShowing() ? d : null;
	}

	// Answers the next dialog shown, modal ones too: set before the call that shows it. A thread posts the checks, so that they
	// also reach the loop of a modal dialog.
	public static void whenDialog(final Consumer<AlertDialog> answer) {
		// The dialog already showing is remembered so it isn't taken for the new one.
		final AlertDialog before = dialog();
		final AtomicBoolean done = new AtomicBoolean();
		final int test = run.get();
		new Thread(() -> {
			// Up to 4000 polls, 5 ms apart, about 20 s, ending early once answered or when the
			// next test resets.
			for (int i = 0; i < 4000 && !done.get() && run.get() == test; i++) {
				// The check is posted on BA.handler, so it runs on the main thread where the
				// dialog lives.
				BA.handler.post(() -> {
					AlertDialog d = dialog();
					// Progress dialogs are passed over. getAndSet lets only one posted check
					// answer, even if several see the dialog.
					if (d != null && d != before && !(d instanceof ProgressDialog) && !done.getAndSet(true))
						answer.accept(d);
				});
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	// Selects a file with the picker, as a user would: the picker covers main until it answers.
	public static Intent pick(main m, int resultCode, Uri data) throws Exception {
		m._cmd_old_selectfile.getObject().performClick();
		Intent picker = shadowOf(m).getNextStartedActivityForResult().intent;
		// main is paused while the picker covers it and resumed after the result, in the order a
		// device would use.
		activity.pause();
		shadowOf(m).receiveResult(picker, resultCode, data == null ? null : new Intent().setData(data));
		activity.resume();
		idle();
		return picker;
	}

	// The texts of the visible views, one a line.
	public static String screen(View v) {
		if (!v.isShown())
			return "";
		// Empty texts add no line, and a hidden view hides all of its children.
		String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += screen(((ViewGroup) v).getChildAt(i));
		return s;
	}

	public static void until(BooleanSupplier done) throws Exception {
		// The 10 s limit is wall-clock time, not looper time.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
		}
	}
}
