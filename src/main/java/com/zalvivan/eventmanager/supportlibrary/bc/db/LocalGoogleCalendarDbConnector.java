package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarAccount;

import java.util.ArrayList;

/**
 * The device calendars whose events the my-events calendar shows, kept in the local database: a
 * calendar is shown when it has a row.
 */
public class LocalGoogleCalendarDbConnector {

	private static LocalGoogleCalendarDbConnector mInstance;
	private static SQLiteDatabase mDb;

	private LocalGoogleCalendarDbConnector() {
	}

	public static synchronized LocalGoogleCalendarDbConnector open() {
		if (mInstance == null) {
			mInstance = new LocalGoogleCalendarDbConnector();
		}
		mDb = LocalDbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		LocalDbConnector.close();
	}

	public ArrayList<Integer> getCheckedCalendarIds() {
		Cursor c = mDb.rawQuery("SELECT CalendarId FROM GoogleCalendarAccounts", null);
		try {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			while (c.moveToNext()) {
				ids.add(c.getInt(0));
			}
			return ids;
		} finally {
			c.close();
		}
	}

	/**
	 * Keeps the given calendars as the shown ones, in place of the earlier choice; returns their
	 * ids.
	 */
	public int[] setCheckedAccounts(ArrayList<GoogleCalendarAccount> accounts) {
		int[] ids = new int[accounts.size()];
		mDb.beginTransaction();
		try {
			mDb.delete("GoogleCalendarAccounts", null, null);
			for (int i = 0; i < accounts.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("CalendarId", accounts.get(i).id);
				cv.put("Name", accounts.get(i).name);
				mDb.replace("GoogleCalendarAccounts", null, cv);
				ids[i] = accounts.get(i).id;
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
		return ids;
	}
}
