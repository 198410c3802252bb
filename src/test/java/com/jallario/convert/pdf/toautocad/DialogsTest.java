/*
 * Tests main's rate, policy, more-apps, share and close actions through their dialogs, as a user
 * would use them. answer clicks a button, notes the dialog's title and presses one of the dialog's
 * buttons. started reads the next activity main started as its action plus data. Ads take part
 * only where a test sets main._adsallowed to true.
 */
package com.jallario.convert.pdf.toautocad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import anywheresoftware.b4a.objects.ButtonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	main m;

	// Clicks the button, then the dialog's button (BUTTON_POSITIVE, _NEUTRAL for Cancel, _NEGATIVE), as a user would.
	String answer(ButtonWrapper button, int dialogButton) throws Exception {
		button.getObject().performClick();
		App.idle();
		// The title is read before the click, while the dialog is still showing.
		String title = shadowOf(App.dialog()).getTitle().toString();
		App.dialog().getButton(dialogButton).performClick();
		App.idle();
		return title;
	}

	String started() {
		Intent i = shadowOf(m).getNextStartedActivity();
		// null when main started nothing since the last read.
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	@Test
	public void rateFiveStarsOpensTheMarketPage() throws Exception {
		answer((m = App.launch())._cmd_rate, AlertDialog.BUTTON_POSITIVE);
		// Five stars (the positive button) opens the app's market page.
		assertEquals("android.intent.action.VIEW market://details?id=com.jallario.convert.pdf.toautocad", started());
	}

	@Test
	public void rateSuggestionThanksAndShowsTheReadyAd() throws Exception {
		m = App.launch();
		main._adsallowed = true;
		answer(m._cmd_rate, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Thank you for your feeback", ShadowToast.getTextOfLatestToast());
		// The ad shows at once and is no longer ready; until then waits for the next one to load.
		assertTrue(main.adShowing && !m._myiad_main.getReady());
		App.until(() -> m._myiad_main.getReady());
	}

	@Test
	public void rateCancelShowsNoAdWhereAdsAreNotAllowed() throws Exception {
		// The title returned is the rate dialog's own. Cancel, with ads not allowed, shows no ad
		// and starts nothing.
		assertEquals("Thank you for using", answer((m = App.launch())._cmd_rate, AlertDialog.BUTTON_NEUTRAL));
		assertFalse(main.adShowing);
		assertNull(started());
	}

	@Test
	public void policyReadOpensTheBrowser() throws Exception {
		assertEquals("Private Policy", answer((m = App.launch())._cmd_policy, AlertDialog.BUTTON_POSITIVE));
		assertEquals("android.intent.action.VIEW https://privacy-policy.example/privacy-policy", started());
	}

	@Test
	public void moreAppsOpensTheMarketSearch() throws Exception {
		assertEquals("More apps", answer((m = App.launch())._cmd_moreconverter, AlertDialog.BUTTON_POSITIVE));
		assertEquals("android.intent.action.VIEW market://search?q=pub:Sample+Publisher", started());
	}

	@Test
	public void moreAppsCancelledThanks() throws Exception {
		m = App.launch();
		m._cmd_moreconverter.getObject().performClick();
		App.idle();
		// cancel() is what the back key does; it thanks the user and opens nothing.
		App.dialog().cancel();
		App.idle();
		assertEquals("Thank you for your feeback", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void shareAppOffersTheStoreLink() throws Exception {
		m = App.launch();
		m._cmd_share_app.getObject().performClick();
		// The chooser wraps the plain-text send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(m).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER + " text/plain", chooser.getAction() + " " + send.getType());
		assertEquals("This is a good app Convert PDF to AutoCAD . Download here: https://play.google.com/store/apps/details?id=com.jallario.convert.pdf.toautocad",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void closingTheAppShowsTheInterstitial() throws Exception {
		m = App.launch();
		main._adsallowed = true;
		// A pause and resume leave the interstitial loaded and ready.
		App.activity.pause().resume();
		App.idle();
		assertTrue(m._adshelper._interstitial.getReady());
		m.finish();
		App.activity.pause();
		// Finishing and pausing shows the ad, which is then no longer ready.
		assertFalse(m._adshelper._interstitial.getReady());
	}
}
