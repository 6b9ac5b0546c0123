// Stand-in for the ad service's full-screen ad (not the real SDK): with no network, a load never
// receives an ad, so show has nothing to present.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Listener ignored here, so no callbacks arrive; the real SDK calls it when loading ends.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
