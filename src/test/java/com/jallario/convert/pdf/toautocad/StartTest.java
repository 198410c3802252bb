/*
 * Checks main's first screen in one Robolectric test: the title, the tab and button labels and the
 * ad banner in the screen text, the consent status, that no dialog is left open, and the layout
 * sizes. It then answers the storage permission request as denied and expects the app to start its
 * own settings page.
 */
package com.jallario.convert.pdf.toautocad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheTabsTitleAndAsksForPermission() throws Exception {
		main m = App.launch();
		assertEquals("Convert PDF to AutoCAD", m._title_app.getText());
		String screen = App.screen(m.getWindow().getDecorView());
		// The screen text is the failure message, so a miss shows what was drawn.
		assertTrue(screen, screen.contains(" Select File\n") && screen.contains(" DWG Files\n") && screen.contains("Select PDF file\n") && screen.contains("Ad\n"));
		assertEquals("OBTAINED", m._adshelper._getconsentstatus());
		// Passes when no dialog was ever shown as well as when the latest one is closed.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// The header leaves the title room and the banner under it covers none of the tabs.
		assertTrue(m._title_app.getObject().getWidth() > 0 && m._pnl_header.getHeight() * 2 < m.getWindow().getDecorView().getHeight());
		assertTrue(m._tab_content.getObject().getTop() >= m._banner1.getObject().getBottom());
		// Storage permission: "deny, don't ask again" opens the app's settings page.
		Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
		// The answer comes back through receiveResult with Android's permission-name and result
		// extras, naming one permission as denied.
		shadowOf(m).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"})
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
		App.idle();
		Intent settings = shadowOf(m).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.jallario.convert.pdf.toautocad", settings.getAction() + " " + settings.getDataString());
		// assertNull with a message makes a failure read "indicator shown".
		assertNull(m._loadingindicatorview1.getVisible() ? "indicator shown" : null);
	}
}
