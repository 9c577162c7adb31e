// Stand-in for the ad library's InterstitialAd (not served by any registry): see README, "Stand-ins".
package com.google.ads;

import android.app.Activity;

/**
 * A full-screen ad. No ad ever loads, so it is never ready, show() does nothing and the listener
 * is never called.
 */
public class InterstitialAd implements Ad {

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/** Asks for an ad; the stand-in has none to give. */
	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
