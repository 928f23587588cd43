/*
 * Answers whether a menu entry is an RSS feed or a web page and supplies its URL, using two
 * in-memory MenuID maps loaded from CustomMenuDbConnector. initCache() must run before any lookup
 * on a custom menu, because lookups throw a RuntimeException while the map they need is null.
 * cleanRSSCache() drops only the RSS map, and the next initCache() reloads both maps.
 */
package com.zalvivan.eventmanagercomponent.custom.bl;

import android.net.Uri;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanagercomponent.custom.bc.CustomMenuDbConnector;
import com.zalvivan.eventmanagercomponent.custom.bo.CustomMenuContent;

import java.util.HashMap;

public class CustomMenuManager {

	private static CustomMenuManager instance;

	static Logger Log = new Logger(CustomMenuManager.class);

	private HashMap<Integer, String> mRSSCache = null;
	private HashMap<Integer, String> mUrlCache = null;

	private CustomMenuManager() {
	}

	public static CustomMenuManager getInstance() {
		if (instance == null) {
			instance = new CustomMenuManager();
		}
		return instance;
	}

	public CustomMenuContent getById(int customMenuId) {
		CustomMenuDbConnector conn = CustomMenuDbConnector.open();
		try {
			return conn.getById(customMenuId);
		} finally {
			conn.close();
		}
	}

	/**
	 * Non-custom menus return false without touching the cache, so they need no initCache() call;
	 * custom ones are true only when their id is a key of the RSS map.
	 */
	public boolean isRSS(Menu menu) {
		boolean result;
		if (!menu.menuType.equals(Menu.MenuType.custom)) {
			result = false;
		} else {
			if (mRSSCache == null) {
				throw new RuntimeException("You must call initCache() first");
			}
			result = mRSSCache.containsKey(menu.id);
		}
		return result;
	}

	public String getRSSUrl(Menu menu) {
		if (mRSSCache == null) {
			throw new RuntimeException("You must call initCache() first");
		}
		// A non-custom menu, or a custom menu missing from the RSS map, throws here instead of
		// returning null.
		if (!isRSS(menu)) {
			throw new RuntimeException("Menu isn't Custom Content");
		}
		return mRSSCache.get(menu.id);
	}

	public void initCache() {
		// Reloads both maps whenever either one is null, e.g. after cleanRSSCache() the URL map is
		// queried again too; when both already exist, nothing is read.
		if (mRSSCache == null || mUrlCache == null) {
			CustomMenuDbConnector conn = CustomMenuDbConnector.open();
			try {
				mRSSCache = conn.initRSSCache();
				mUrlCache = conn.initUrlCache();
			} finally {
				conn.close();
			}
		}
	}

	public void cleanRSSCache() {
		mRSSCache = null;
	}

	public boolean isWebPage(Menu menu) {
		boolean result;
		if (!menu.menuType.equals(Menu.MenuType.custom)) {
			result = false;
		} else {
			if (mUrlCache == null) {
				throw new RuntimeException("You must call initCache() first");
			}
			Log.d("Menu " + menu.value + " webpage: "
					+ mUrlCache.containsKey(menu.id));
			result = mUrlCache.containsKey(menu.id);
		}
		return result;
	}

	public String getWebPageUrl(Menu menu) {
		if (mUrlCache == null) {
			throw new RuntimeException("You must call initCache() first");
		}
		// Returns null for an id that is not in the URL map.
		return mUrlCache.get(menu.id);
	}

	/**
	 * True only for a web page whose URL has the query parameter openInSafari equal to "true"; any
	 * exception while parsing or reading it is swallowed and leaves the result false.
	 */
	public boolean isOpenInExternalBrowser(Menu menu) {
		boolean result = false;
		if (isWebPage(menu)) {

			try {
				result = "true".equals(Uri.parse(getWebPageUrl(menu)).getQueryParameter("openInSafari"));
			} catch (Exception e) {

			}
		}
		return result;
	}

}
