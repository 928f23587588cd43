package com.zalvivan.eventmanagercomponent.ga.bc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalDbConnector;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The analytics tracker ids that the last sync gave, kept in the local database as one row that
 * joins them with commas.
 */
public class GoogleAnalyticsDbConnector {

	private static final String SEPARATOR = ",";

	private static GoogleAnalyticsDbConnector mInstance;

	private GoogleAnalyticsDbConnector() {
	}

	public static synchronized GoogleAnalyticsDbConnector getInstance() {
		if (mInstance == null) {
			mInstance = new GoogleAnalyticsDbConnector();
		}
		return mInstance;
	}

	/**
	 * Null when no list was ever saved; the saved list, maybe empty, otherwise.
	 */
	public ArrayList<String> getSavedGoogleAnalyticsTrackerIdList() {
		SQLiteDatabase db = LocalDbConnector.open();
		try {
			Cursor c = db.rawQuery("SELECT TrackerIds FROM GoogleAnalyticsTrackers", null);
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				return new ArrayList<String>(Arrays.asList(TextUtils.split(c.getString(0), SEPARATOR)));
			} finally {
				c.close();
			}
		} finally {
			LocalDbConnector.close();
		}
	}

	public void setSavedGoogleAnalyticsTrackerIdList(ArrayList<String> trackerIdList) {
		SQLiteDatabase db = LocalDbConnector.open();
		try {
			db.beginTransaction();
			try {
				db.delete("GoogleAnalyticsTrackers", null, null);
				ContentValues cv = new ContentValues();
				cv.put("TrackerIds", TextUtils.join(SEPARATOR, trackerIdList));
				db.insert("GoogleAnalyticsTrackers", null, cv);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			LocalDbConnector.close();
		}
	}
}
