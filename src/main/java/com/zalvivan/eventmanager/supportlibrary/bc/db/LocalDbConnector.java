package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

/**
 * The shared handle of the local database: the device's own data (icons, favourites, analytics
 * trackers, calendar-account choices), which a sync never replaces. Opens nest as in DbConnector.
 */
public class LocalDbConnector {

	private static final String LOCAL_DB_NAME = "local.db";

	private static SQLiteDatabase mDb;
	private static int mOpenCount = 0;

	public static synchronized SQLiteDatabase open() {
		if (mDb == null) {
			mDb = DbConnector.openOrCreate(ContextProvider.getContext().getDatabasePath(LOCAL_DB_NAME).getPath(),
					"db/local.sql");
		}
		mOpenCount++;
		return mDb;
	}

	public static synchronized void close() {
		if (mOpenCount > 0 && --mOpenCount == 0) {
			mDb.close();
			mDb = null;
		}
	}
}
