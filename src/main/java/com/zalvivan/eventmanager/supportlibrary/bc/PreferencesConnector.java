/*
 * Reads two notification switches whose keys come from Config, and reads and writes three image
 * paths under keys of its own. Every setter goes through putString, which commits each value on
 * its own. The constructor reads ContextProvider.getContext(), so the first getInstance call must
 * come after the Application has set it. The SharedPreferences handle is static and assigned when
 * the singleton is built, and every call reads through it.
 */
package com.zalvivan.eventmanager.supportlibrary.bc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

/**
 * Singleton over the default shared preferences: the notification switches (on until turned off)
 * and the paths of the downloaded background images ("" for the built-in ones).
 */
public class PreferencesConnector {

	private static final String KEY_SPLASH_BACKGROUND = "com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector.KEY_SPLASH_BACKGROUND";
	private static final String KEY_BACKGROUND = "com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector.KEY_BACKGROUND";
	private static final String KEY_HOME_BACKGROUND = "com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector.KEY_HOME_BACKGROUND";

	private static PreferencesConnector mInstance = null;
	private static SharedPreferences mSharedPreferences = null;

	private PreferencesConnector() {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
	}

	public static PreferencesConnector getInstance() {
		if (mInstance == null) {
			mInstance = new PreferencesConnector();
		}
		return mInstance;
	}

	public boolean getMessageNotification() {
		// The true default means a user who never touched the switch gets message notifications;
		// only a stored false turns them off.
		return mSharedPreferences.getBoolean(Config.MESSAGE_NOTIFICATION, true);
	}

	public boolean getFavoritesNotification() {
		return mSharedPreferences.getBoolean(Config.FAVORITES_NOTIFICATION, true);
	}

	public String getSplashBackgroundImageUrl() {
		// The empty default is shared by all three image getters, so an empty result, not null,
		// means no downloaded path is stored.
		return mSharedPreferences.getString(KEY_SPLASH_BACKGROUND, "");
	}

	public void setSplashBackgroundImageUrl(String value) {
		putString(KEY_SPLASH_BACKGROUND, value);
	}

	public String getBackgroundImageUrl() {
		return mSharedPreferences.getString(KEY_BACKGROUND, "");
	}

	public void setBackgroundImageUrl(String value) {
		putString(KEY_BACKGROUND, value);
	}

	public String getHomeBackgroundImageUrl() {
		return mSharedPreferences.getString(KEY_HOME_BACKGROUND, "");
	}

	public void setHomeBackgroundImageUrl(String value) {
		putString(KEY_HOME_BACKGROUND, value);
	}

	/**
	 * Each call opens its own editor and commits one key, so the three image paths are saved
	 * independently of each other.
	 */
	private void putString(String key, String value) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
