// Stand-in for the ad library's AdListener (not served by any registry): see README, "Stand-ins".
package com.google.ads;

/** Callbacks for an ad's life. The stand-in ads never call them, as no ad ever loads. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
