package com.zalvivan.eventmanager.supportlibrary;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application sets it
 * in its onCreate, before any other part of the app runs.
 */
public class ContextProvider {

	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	public static void setContext(Context context) {
		mContext = context.getApplicationContext();
	}
}
