/*
 * Each read runs one query on the main-database handle held in mDb and builds a plain object from
 * the first row. open() must come first: it takes a handle from DbConnector and adds one to its
 * open count, and close() gives one back, so every open needs exactly one close. Because mDb is
 * static and set anew on each open, a handle closed by DbConnector.closeAll is replaced on the
 * next open.
 */
package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bo.AppConfig;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncConfig;
import com.zalvivan.eventmanagersync.bo.Design;

/**
 * Reads the one-row configuration tables of the main database: the sync credentials, the app
 * config and the design. Each comes with the database, so a sync replaces them.
 */
public class ConfigDbConnector {

	private static ConfigDbConnector mInstance;
	private static SQLiteDatabase mDb;

	private ConfigDbConnector() {
	}

	/**
	 * Synchronized, so threads opening at the same moment share one instance; each call still
	 * counts as a separate open in DbConnector.
	 */
	public static synchronized ConfigDbConnector open() {
		if (mInstance == null) {
			mInstance = new ConfigDbConnector();
		}
		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	public SyncConfig getSyncData() {
		Cursor c = mDb.rawQuery("SELECT AppId, Token, DbTimestamp, FrameworkRevision FROM SyncConfig", null);
		try {
			SyncConfig config = new SyncConfig();
			// With no row, the fields keep their defaults, so an empty table yields a SyncConfig
			// rather than null, unlike the other two readers.
			if (c.moveToFirst()) {
				config.appId = c.getString(c.getColumnIndex("AppId"));
				config.token = c.getString(c.getColumnIndex("Token"));
				config.timestamp = c.getString(c.getColumnIndex("DbTimestamp"));
				config.frameworkRevision = c.getInt(c.getColumnIndex("FrameworkRevision"));
			}
			return config;
		} finally {
			// Closing in finally releases the cursor even when a column read throws.
			c.close();
		}
	}

	/**
	 * Returns null when the table holds no row.
	 */
	public AppConfig getAppConfig() {
		Cursor c = mDb.rawQuery("SELECT * FROM AppConfig", null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			AppConfig config = new AppConfig();
			config.micrositeUrl = c.getString(c.getColumnIndex("MicrositeUrl"));
			config.facebookEnabled = c.getInt(c.getColumnIndex("FacebookEnabled"));
			config.twitterEnabled = c.getInt(c.getColumnIndex("TwitterEnabled"));
			config.foursquareEnabled = c.getInt(c.getColumnIndex("FoursquareEnabled"));
			config.shareAppEnabled = c.getInt(c.getColumnIndex("ShareAppEnabled"));
			config.shareEventEnabled = c.getInt(c.getColumnIndex("ShareEventEnabled"));
			return config;
		} finally {
			c.close();
		}
	}

	/**
	 * Returns null when the table holds no row.
	 */
	public Design getDesign() {
		Cursor c = mDb.rawQuery("SELECT * FROM Design", null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			Design design = new Design();
			design.headerText = c.getString(c.getColumnIndex("HeaderText"));
			design.mainTextColor = c.getString(c.getColumnIndex("MainTextColor"));
			design.altTextColor = c.getString(c.getColumnIndex("AltTextColor"));
			design.micrositeImageUrl = c.getString(c.getColumnIndex("MicrositeImageUrl"));
			return design;
		} finally {
			c.close();
		}
	}
}
