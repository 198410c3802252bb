// Stand-in for the ads library (an ad service is not rebuilt): a plain grey banner, and ads that report ready once loaded. No network, no real ads.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final Object SIZE_BANNER = "BANNER";

	public void Initialize2(BA ba, String eventName, String unitId, Object size) {
		TextView t = new TextView(ba.context);
		t.setText("Ad");
		t.setGravity(Gravity.CENTER);
		t.setBackgroundColor(Color.LTGRAY);
		setObject(t);
	}

	/**
	 * Does nothing and raises no event here; the library's banner requests an ad and raises
	 * ReceiveAd or FailedToReceiveAd.
	 */
	public void LoadAd() {
	}

	public static class InterstitialAdWrapper {
		private boolean ready;

		public void Initialize(BA ba, String eventName, String unitId) {
			ready = false;
		}

		public void LoadAd(BA ba) {
			ready = true;
		}

		public boolean getReady() {
			return ready;
		}

		public void Show(BA ba) {
			ready = false;
		}
	}

	public static class MobileAdsWrapper {
		// Returns the sender of the mobileads_ready event raised after.
		public Object Initialize(BA ba) {
			ba.raiseEventFromDifferentThread(this, null, 0, "mobileads_ready", false, null);
			return this;
		}
	}
}
