// Stand-in for the Google Analytics SDK v2 dispatcher: counts the hits waiting since the last
// dispatch and logs each dispatch; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.util.Log;

public class GAServiceManager {

	private static GAServiceManager mInstance;

	private int mDispatchPeriod;
	private int mQueued;

	private GAServiceManager() {
	}

	public static synchronized GAServiceManager getInstance() {
		if (mInstance == null) {
			mInstance = new GAServiceManager();
		}
		return mInstance;
	}

	public synchronized void setDispatchPeriod(int seconds) {
		mDispatchPeriod = seconds;
		Log.i(GoogleAnalytics.TAG, "Dispatch period " + seconds + " s");
	}

	public synchronized void dispatch() {
		Log.i(GoogleAnalytics.TAG, "Dispatched " + mQueued + " hits (period " + mDispatchPeriod + " s)");
		mQueued = 0;
	}

	synchronized void queue() {
		mQueued++;
	}
}
