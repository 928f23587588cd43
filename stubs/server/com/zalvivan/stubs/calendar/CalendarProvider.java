package com.zalvivan.stubs.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Stand-in for the device's calendar provider (CalendarContract, authority "com.android.calendar"),
 * which a device has and Robolectric has not. A test or a run registers it, e.g.
 * Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY), and then
 * inserts calendars and events through the ContentResolver. It keeps the calendars and events
 * tables, with the CalendarContract columns the app reads, in an in-memory database and answers
 * queries, inserts, updates and deletes on them.
 */
public class CalendarProvider extends ContentProvider {

	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE calendars (" + CalendarContract.Calendars._ID + " INTEGER PRIMARY KEY, "
				+ CalendarContract.Calendars.ACCOUNT_NAME + " TEXT, " + CalendarContract.Calendars.ACCOUNT_TYPE + " TEXT, "
				+ CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " TEXT)");
		mDb.execSQL("CREATE TABLE events (" + CalendarContract.Events._ID + " INTEGER PRIMARY KEY, "
				+ CalendarContract.Events.CALENDAR_ID + " INTEGER, " + CalendarContract.Events.TITLE + " TEXT, "
				+ CalendarContract.Events.DTSTART + " INTEGER, " + CalendarContract.Events.DTEND + " INTEGER, "
				+ CalendarContract.Events.ALL_DAY + " INTEGER DEFAULT 0)");
		return true;
	}

	/**
	 * content://com.android.calendar/calendars or /events, with or without a row id.
	 */
	private static String table(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!table.equals("calendars") && !table.equals("events")) {
			throw new IllegalArgumentException("Unknown calendar uri: " + uri);
		}
		return table;
	}

	private static String withId(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = "_id = " + ContentUris.parseId(uri);
		return selection == null ? byId : "(" + selection + ") AND " + byId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mDb.query(table(uri), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, mDb.insertOrThrow(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mDb.update(table(uri), values, withId(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mDb.delete(table(uri), withId(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
