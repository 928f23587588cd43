// Stand-in for the Google Analytics SDK v2 tracker: keeps and logs the hits it is given.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

	private final GoogleAnalytics mAnalytics;
	private final String mTrackingId;
	private final List<String> mHits = new ArrayList<String>();
	private boolean mStartSession;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		mAnalytics = analytics;
		mTrackingId = trackingId;
	}

	public String getTrackingId() {
		return mTrackingId;
	}

	/**
	 * The next hit starts a new session.
	 */
	public void setStartSession(boolean startSession) {
		mStartSession = startSession;
	}

	public void sendView(String path) {
		hit("view", path);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		hit("event", category + "/" + action + "/" + label + "/" + value);
	}

	/**
	 * The hits given so far, e.g. "view /Events/List", "event Favourite/Add/Opening/0"; a hit that
	 * starts a session ends with " (new session)".
	 */
	public synchronized List<String> getHits() {
		return new ArrayList<String>(mHits);
	}

	private synchronized void hit(String kind, String detail) {
		String hit = kind + " " + detail;
		if (mStartSession) {
			hit += " (new session)";
			mStartSession = false;
		}
		mHits.add(hit);
		mAnalytics.log(mTrackingId, kind, hit);
	}
}
