/*
 * Drives the app's file flows under Robolectric: picking a PDF, the DWG files tab with its empty
 * panel and list, the per-file menu that opens, shares, deletes and saves a file, and the copy
 * step that refuses inputs over 100 MB. Each helper relaunches main and replaces the shared field
 * m, so asserts always read the latest launch. After every click the tests idle or poll, so that
 * work posted to the handler has run before anything is checked.
 */
package com.jallario.convert.pdf.toautocad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	main m;

	Intent pick(int resultCode, Uri data) throws Exception {
		m = App.launch();
		return App.pick(m, resultCode, data);
	}

	@Test
	public void selectPdf() throws Exception {
		// The content "%PDF-1.4" is 8 bytes, hence "Size: 8" below; the label names the file under
		// the internal cache, not the picked files-dir path.
		Intent picker = pick(Activity.RESULT_OK, Uri.fromFile(App.file(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "plan.pdf", "%PDF-1.4")));
		App.until(() -> m._cmd_convert_old.getVisible());
		assertEquals("android.intent.action.OPEN_DOCUMENT application/pdf", picker.getAction() + " " + picker.getType());
		assertEquals("File info: " + File.getDirInternalCache() + "/plan.pdf\nSize: 8", m._lbl_guide_help_old.getText());
		assertFalse(m._cmd_old_selectfile.getVisible());
		assertEquals("plan.pdf", ((java.util.Map<?, ?>) m._cmd_convert_old.getTag()).get("file"));
	}

	@Test
	public void pickerCancelledOrNameUnreadable() throws Exception {
		pick(Activity.RESULT_CANCELED, null);
		assertEquals("Please select file to convert!", ShadowToast.getTextOfLatestToast());
		// The test registers no provider for this authority, so the file name can't be read and an
		// error dialog follows.
		pick(Activity.RESULT_OK, Uri.parse("content://nobody/plan.pdf"));
		assertEquals("Can not select file", shadowOf(App.dialog()).getTitle());
		assertTrue(m._cmd_old_selectfile.getVisible());
	}

	main dwgTab(String... files) throws Exception {
		m = App.launch();
		// Files are written before the tab opens so that its listing includes them; the click then
		// reaches the tab through a fixed child-index path, which moves if the tab strip's layout
		// changes.
		for (String f : files)
			App.file(starter._internaldirpath, f, "AC1015");
		((android.view.ViewGroup) ((android.view.ViewGroup) m._tab_content.getObject().getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		App.idle();
		return m;
	}

	@Test
	public void dwgFilesTabListsTheFilesOrShowsEmpty() throws Exception {
		// With no files, the empty panel replaces the list, and its button leads back to the
		// select-file view.
		dwgTab();
		assertTrue(m._pnl_empty.getVisible() && !m._list_file.getVisible());
		m._cmd_goconverter.getObject().performClick();
		App.idle();
		assertTrue(m._cmd_old_selectfile.getObject().isShown());
		dwgTab("a.dwg");
		assertTrue(App.screen(m._list_file.getObject()).startsWith("1. a.dwg\n"));
		assertFalse(m._pnl_empty.getVisible());
	}

	// Picks an entry of the file menu of the first file, and waits for the copy behind "Please wait....".
	void menu(int entry) throws Exception {
		// The dialog handler is set before the row click that opens the menu; entry is both
		// position and id, and 0 to 3 are open, share, delete and save in the tests below.
		App.whenDialog(d -> d.getListView().performItemClick(null, entry, entry));
		m._list_file.getObject().performItemClick(null, 0, 0);
		App.until(() -> !(App.dialog() instanceof ProgressDialog));
	}

	@Test
	public void openViewsTheFileThroughTheFileProvider() throws Exception {
		dwgTab("a.dwg");
		menu(0);
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals("android.intent.action.VIEW application/acad", view.getAction() + " " + view.getType());
		// Open first copies the file byte for byte into the file provider's folder, and the viewer
		// gets a content URI rather than a file path.
		assertEquals("AC1015", new String(java.nio.file.Files.readAllBytes(new java.io.File(starter._fileprovider._dirinternal, "a.dwg").toPath())));
		assertEquals("content", view.getData().getScheme());
	}

	@Test
	public void openWithoutReaderOffersToInstallOne() throws Exception {
		dwgTab("a.dwg");
		// With checkActivities on, Robolectric's startActivity throws when nothing resolves the
		// intent, so no reader is found; it is turned off again so the market intent can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu(0);
		assertEquals("Install CAD Reader", shadowOf(App.dialog()).getTitle());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals("market://details?id=com.glodon.drawingexplorer", shadowOf(m).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsTheFileUri() throws Exception {
		dwgTab("a.dwg");
		menu(1);
		Intent send = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(starter._fileprovider._getfileuri("a.dwg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
	}

	@Test
	public void deleteRemovesTheFileOnceConfirmed() throws Exception {
		dwgTab("a.dwg", "b.dwg");
		menu(2);
		// Neutral cancels and both files stay; only the positive button deletes.
		App.dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		App.idle();
		assertEquals(2, new java.io.File(starter._internaldirpath).list().length);
		menu(2);
		App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(1, new java.io.File(starter._internaldirpath).list().length);
		assertTrue(App.screen(m._list_file.getObject()).startsWith("1. "));
	}

	@Test
	public void saveCopiesIntoTheChosenDocument() throws Exception {
		dwgTab("a.dwg");
		menu(3);
		Intent create = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.CREATE_DOCUMENT a.dwg", create.getAction() + " " + create.getStringExtra(Intent.EXTRA_TITLE));
		Uri target = Uri.parse("content://docs/a.dwg");
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		shadowOf(m.getContentResolver()).registerOutputStream(target, saved);
		// The result arrives between pause and resume, and BA queues it while paused and runs it
		// on resume; registerOutputStream makes the document write land in saved.
		App.activity.pause();
		shadowOf(m).receiveResult(create, Activity.RESULT_OK, new Intent().setData(target));
		App.activity.resume();
		App.idle();
		assertEquals("AC1015", saved.toString());
		assertEquals("File saved successfully!! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyFileToConvertCompletesOrRefusesOver100MB() throws Exception {
		m = App.launch();
		final Object[] result = new Object[1];
		BA.ResumableSub waiter = new BA.ResumableSub() {
			public void resume(BA ba, Object[] r) {
				result[0] = r[0];
			}
		};
		App.file(File.getDirInternalCache(), "p.pdf", "%PDF");
		// waitFor can register after the sub has returned its sender because complete only posts
		// to the handler, which runs once App.until idles.
		BA.waitFor("complete", main.processBA, waiter, main._copy_file_to_convert(File.getDirInternalCache(), "p.pdf"));
		App.until(() -> result[0] != null);
		assertEquals("", result[0]);
		assertEquals("%PDF", new String(java.nio.file.Files.readAllBytes(new java.io.File(starter._fileprovider._dirinternal, main.generatedFileName).toPath())));
		// 104857601 is 100 × 1024 × 1024 + 1, one byte over 100 MB, and the copy answers it with
		// "ERROR" instead of the empty success string.
		new java.io.RandomAccessFile(new java.io.File(File.getDirInternalCache(), "p.pdf"), "rw").setLength(104857601L);
		result[0] = null;
		BA.waitFor("complete", main.processBA, waiter, main._copy_file_to_convert(File.getDirInternalCache(), "p.pdf"));
		App.until(() -> result[0] != null);
		assertEquals("ERROR", result[0]);
	}
}
