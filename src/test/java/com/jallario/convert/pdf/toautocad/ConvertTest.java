/*
 * Tests the conversion flow end to end against the local ConversionServer, and tests uploadservice
 * directly. convert launches main, picks a written plan.pdf, waits for the convert button, points
 * the server property at the chosen origin and clicks convert. The tests expect "%PDF-1.4 plan" to
 * become a DWG whose bytes are "AC1015" followed by the PDF's, other content to give a conversion
 * error, and an address nobody listens on to give an upload error. whenError answers error dialogs
 * and keeps the first message in error.
 */
package com.jallario.convert.pdf.toautocad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
	main m;
	String error;

	void convert(String content, String server) throws Exception {
		m = App.launch();
		App.pick(m, Activity.RESULT_OK, Uri.fromFile(App.file(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "plan.pdf", content)));
		App.until(() -> m._cmd_convert_old.getVisible());
		// Set after the pick, so the upload goes to this origin rather than the one launch set.
		System.setProperty("stubs.server", server);
		// Only the successful content is left without an answerer, because whenError would also
		// close the final dialog that test checks.
		if (!content.equals("%PDF-1.4 plan"))
			whenError();
		m._cmd_convert_old.getObject().performClick();
	}

	// Answers the modal error messages (polls still on their way may bring more), keeping the first.
	void whenError() {
		App.whenDialog(d -> {
			// Only the first message is kept. Each answer arms whenError again for a further
			// dialog.
			error = error != null ? error : shadowOf(d).getMessage().toString();
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			whenError();
		});
	}

	@Test
	public void convertUploadsPollsAndDownloadsTheDwg() throws Exception {
		convert("%PDF-1.4 plan", App.server.origin());
		File dwg = new File(starter._internaldirpath, "plan.dwg");
		App.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The DWG is "AC1015" followed by the PDF's own bytes.
		assertEquals("AC1015%PDF-1.4 plan", new String(Files.readAllBytes(dwg.toPath())));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfull converting."));
		assertTrue(App.screen(m._list_file.getObject()).startsWith("1. plan.dwg\n"));
		assertEquals("Thank you for using", shadowOf(App.dialog()).getTitle());
		assertTrue(m._cmd_old_selectfile.getVisible() && !m._cmd_convert_old.getVisible());
		assertFalse(uploadservice._progresstimer.getEnabled());
	}

	@Test
	public void failedConversionShowsTheErrorAndResets() throws Exception {
		convert("not a pdf", App.server.origin());
		App.until(() -> error != null);
		assertTrue(error.startsWith("Sorry has an error when converting."));
		assertEquals(m._guide_help_mess, m._lbl_guide_help_old.getText());
		assertTrue(m._cmd_old_selectfile.getVisible() && !m._loadingindicatorview1.getVisible());
		// A failed conversion leaves nothing in the converted folder.
		assertEquals(0, new File(starter._internaldirpath).list().length);
	}

	@Test
	public void uploadFailureShowsTheErrorAndResets() throws Exception {
		convert("%PDF", "http://127.0.0.1:1");
		App.until(() -> error != null);
		assertTrue(error.startsWith("Sorry has an error when upload."));
		assertTrue(m._cmd_old_selectfile.getVisible() && !m._cmd_convert_old.getVisible());
		assertEquals("", m._lbl_phantram_old.getText());
	}

	uploadservice._uploaddata upload() throws Exception {
		uploadservice._uploaddata d = new uploadservice._uploaddata();
		d.Initialize();
		// Every call gives the same url, which is what duplicates and cancel match on.
		d.url = System.getProperty("stubs.server") + "/upload.instant.php";
		d.thumuc = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		// Each call writes plan.pdf again with "%PDF-1.4".
		d.tenfile = App.file(d.thumuc, "plan.pdf", "%PDF-1.4").getName();
		d.Target = main.getObject();
		d.EventName = "upfile";
		return d;
	}

	@Test
	public void duplicateUploadIsIgnoredAndProgressKeptWhileItRuns() throws Exception {
		m = App.launch();
		RuntimeEnvironment.getApplication().startService(new Intent(m, uploadservice.class));
		App.idle();
		// Both before the looper runs again, so the first upload can't end in between.
		uploadservice._startupload_multipart_pdf(upload());
		uploadservice._startupload_multipart_pdf(upload());
		// The second start with the same url is dropped, so one job remains.
		assertEquals(1, uploadservice._uploadjobs.getSize());
		assertTrue(uploadservice._progresstimer.getEnabled());
		assertTrue(shadowOf(uploadservice.mostCurrent).getLastForegroundNotification() != null);
		App.until(() -> m._loadingindicatorview1.getVisible());
		assertEquals("Converting to AutoCad. Please wait...", m._lbl_phantram_old.getText());
		// Once main shows the converting text, the progress timer is off again.
		assertFalse(uploadservice._progresstimer.getEnabled());
		// main._timer_kiemtra is turned off before the test ends.
		main._timer_kiemtra.setEnabled(false);
	}

	@Test
	public void cancelFailsARunningUploadAndIgnoresAnUnknownOne() throws Exception {
		m = App.launch();
		RuntimeEnvironment.getApplication().startService(new Intent(m, uploadservice.class));
		App.idle();
		// A url with no job is ignored and raises no error; whenError is armed only after this
		// call.
		uploadservice._canceljob("http://unknown/");
		whenError();
		// A file gone before its upload opens it: no stream to close, the job still ends.
		uploadservice._uploaddata gone = upload();
		gone.tenfile = "gone.pdf";
		assertThrows(java.io.FileNotFoundException.class, () -> uploadservice._startupload(gone));
		uploadservice._canceljob(gone.url);
		// The failed start leaves no job and no running timer once cancelled.
		assertEquals(0, uploadservice._uploadjobs.getSize());
		assertFalse(uploadservice._progresstimer.getEnabled());
		uploadservice._startupload(upload());
		// upload() gives the same url, so cancel finds the running job, which ends with the upload
		// error.
		uploadservice._canceljob(upload().url);
		App.until(() -> error != null);
		assertTrue(error.startsWith("Sorry has an error when upload."));
		assertEquals(0, uploadservice._uploadjobs.getSize());
	}

	@Test
	public void receiverStartsTheService() throws Exception {
		Intent alarm = new Intent("alarm");
		new uploadservice.uploadservice_BR().onReceive(RuntimeEnvironment.getApplication(), alarm);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(uploadservice.class.getName(), start.getComponent().getClassName());
		// The receiver starts uploadservice and passes the received intent on in the
		// "b4a_internal_intent" extra.
		assertEquals("alarm", ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
	}
}
