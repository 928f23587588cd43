/*
 * Stores and reads the menu layout as the enum constant's name under one preferences key.
 * getInstance builds the singleton on first use, and its constructor reads
 * ContextProvider.getContext(), so the context must already be set by then. The getter falls back
 * to Config.menuLayout while the key is absent.
 */
package com.zalvivan.eventmanager.supportlibrary.bc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

/**
 * Singleton over the default shared preferences: the menu layout that the last sync sent, or
 * Config.menuLayout until one has.
 */
public class MenuPreferencesConnector {

	private static final String KEY_MENU_LAYOUT = "com.zalvivan.eventmanager.supportlibrary.bc.MenuPreferencesConnector.KEY_MENU_LAYOUT";

	private static MenuPreferencesConnector mInstance = null;
	private static SharedPreferences mSharedPreferences = null;

	private MenuPreferencesConnector() {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
	}

	public static MenuPreferencesConnector getInstance() {
		if (mInstance == null) {
			mInstance = new MenuPreferencesConnector();
		}
		return mInstance;
	}

	public Config.MenuLayout getMenuLayout() {
		String layout = mSharedPreferences.getString(KEY_MENU_LAYOUT, null);
		// A stored name that matches no MenuLayout constant makes valueOf throw
		// IllegalArgumentException.
		return layout == null ? Config.menuLayout : Config.MenuLayout.valueOf(layout);
	}

	public void setMenuLayout(Config.MenuLayout menuLayout) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_MENU_LAYOUT, menuLayout.name());
		// commit writes to disk before returning, on the calling thread.
		editor.commit();
	}
}
