// Stand-in for the Google Analytics SDK v2 (no registry serves it): only the members the app
// calls. It sends nothing anywhere; its trackers keep and log the hits they are given.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static GoogleAnalytics mInstance;

	private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
	private boolean mDebug;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GoogleAnalytics();
		}
		return mInstance;
	}

	/**
	 * In debug mode each hit is logged in full; otherwise only its tracking id and kind.
	 */
	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	/**
	 * The tracker of the id, the same one on every call.
	 */
	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = mTrackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(this, trackingId);
			mTrackers.put(trackingId, tracker);
		}
		return tracker;
	}

	void log(String trackingId, String kind, String hit) {
		Log.i(TAG, trackingId + " " + (mDebug ? hit : kind));
		GAServiceManager.getInstance().queue();
	}
}
