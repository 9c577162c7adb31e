// Stand-in for the analytics library's FlurryAgent (not served by any registry): see README, "Stand-ins".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Analytics: each session start and end, page view and event goes to the Android log. */
public final class FlurryAgent {

	static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}
}
