package com.jallario.convert.pdf.toautocad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		assertTrue(screen, screen.contains(" Select File\n") && screen.contains(" DWG Files\n") && screen.contains("Select PDF file\n") && screen.contains("Ad\n"));
		assertEquals("OBTAINED", m._adshelper._getconsentstatus());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// The header leaves the title room and the banner under it covers none of the tabs.
		assertTrue(m._title_app.getObject().getWidth() > 0 && m._pnl_header.getHeight() * 2 < m.getWindow().getDecorView().getHeight());
		assertTrue(m._tab_content.getObject().getTop() >= m._banner1.getObject().getBottom());
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(m._loadingindicatorview1.getVisible() ? "indicator shown" : null);
	}
}
