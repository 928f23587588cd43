/*
 * Reads custom menu content rows from the shared database. It keeps one instance and refreshes its
 * static handle from DbConnector on every open(), so callers open, query, then close. Besides
 * fetching one menu's content, it builds two MenuID-to-URL maps: one from rss: URLs with that
 * prefix removed, and one from http: URLs kept whole.
 */
package com.zalvivan.eventmanagercomponent.custom.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.custom.bo.CustomMenuContent;

import java.util.HashMap;

public class CustomMenuDbConnector {

	private static SQLiteDatabase mDb;

	private static CustomMenuDbConnector mInstance;

	static Logger Log = new Logger(CustomMenuDbConnector.class);

	private CustomMenuDbConnector() {
	}

	public static synchronized CustomMenuDbConnector open() {
		if (mInstance == null) {
			mInstance = new CustomMenuDbConnector();
		}

		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * A missing menu yields an empty CustomMenuContent, not null; with several rows for one
	 * MenuID, every field ends up from the last row.
	 */
	public CustomMenuContent getById(int customMenuId) {
		Cursor c = mDb.query("CustomMenuContent", null,
				"MenuID = ?",
				new String[] { String.valueOf(customMenuId) }, null, null, null);
		try {
			CustomMenuContent menuContent = new CustomMenuContent();
			c.moveToFirst();

			while (!c.isAfterLast()) {
				menuContent.menuId = c.getInt(c.getColumnIndex("MenuID"));
				menuContent.url = c.getString(c.getColumnIndex("Url"));
				menuContent.content = c.getString(c.getColumnIndex("Content"));
				menuContent.contentImageUrl = c.getString(c
						.getColumnIndex("ContentImageUrl"));

				c.moveToNext();
			}
			return menuContent;
		} finally {
			c.close();
		}
	}

	public HashMap<Integer, String> initRSSCache() {
		HashMap<Integer, String> result = new HashMap<Integer, String>();
		// SQLite's LIKE ignores ASCII case, so "RSS:" rows match as well; substring then drops the
		// first four characters whatever their case, e.g. "rss:feed" becomes "feed".
		String select = "SELECT MenuID, Url FROM CustomMenuContent WHERE Url LIKE \"rss:%\"";

		Cursor c = mDb.rawQuery(select, new String[] {});
		try {
			c.moveToFirst();

			while (!c.isAfterLast()) {
				String url = c.getString(c.getColumnIndex("Url"));
				url = url.substring("rss:".length());
				// A later row with the same MenuID replaces the earlier entry in the map.
				result.put(c.getInt(c.getColumnIndex("MenuID")), url);

				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return result;

	}

	public HashMap<Integer, String> initUrlCache() {
		HashMap<Integer, String> result = new HashMap<Integer, String>();
		// Only URLs beginning with "http:" match; "https:" ones do not, since the pattern needs
		// the colon right after "http".
		String select = "SELECT MenuID, Url FROM CustomMenuContent" + " WHERE"
				+ " Url LIKE \"http:%\"";

		Cursor c = mDb.rawQuery(select, new String[] {});
		try {
			c.moveToFirst();

			while (!c.isAfterLast()) {

				String url = c.getString(c.getColumnIndex("Url"));
				result.put(c.getInt(c.getColumnIndex("MenuID")), url);

				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return result;

	}

}
