// Stand-in for the ad library's banner AdView (not served by any registry): see README, "Stand-ins".
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A banner: a plain, empty Android view that a layout holds and shows or hides. No ad ever loads
 * into it.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/** Asks for an ad; the stand-in has none to give. */
	public void loadAd(AdRequest request) {
	}
}
