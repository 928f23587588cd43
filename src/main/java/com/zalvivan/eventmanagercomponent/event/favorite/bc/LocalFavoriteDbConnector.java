/*
 * Keeps favourite event ids in the local database's Favorites table, apart from the synced event
 * data. open() reassigns a static handle from LocalDbConnector that all four query methods read,
 * so each use must sit between open and close, as the favourite tasks do.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalDbConnector;

import java.util.ArrayList;

/**
 * The ids of the favourite events, kept in the local database so that they outlive a sync.
 */
public class LocalFavoriteDbConnector {

	private static LocalFavoriteDbConnector mInstance;
	private static SQLiteDatabase mDb;

	private LocalFavoriteDbConnector() {
	}

	public static synchronized LocalFavoriteDbConnector open() {
		if (mInstance == null) {
			mInstance = new LocalFavoriteDbConnector();
		}
		mDb = LocalDbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		LocalDbConnector.close();
	}

	public ArrayList<Integer> getFavorites() {
		Cursor c = mDb.rawQuery("SELECT EventId FROM Favorites", null);
		try {
			ArrayList<Integer> favorites = new ArrayList<Integer>();
			while (c.moveToNext()) {
				// Column 0 is EventId, the only column selected.
				favorites.add(c.getInt(0));
			}
			return favorites;
		} finally {
			c.close();
		}
	}

	public boolean isFavorite(int eventId) {
		Cursor c = mDb.rawQuery("SELECT EventId FROM Favorites WHERE EventId = ?", new String[] { String.valueOf(eventId) });
		try {
			// True when at least one row has that id.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public void saveFavorite(int eventId) {
		ContentValues cv = new ContentValues();
		cv.put("EventId", eventId);
		mDb.replace("Favorites", null, cv);
	}

	public void deleteFavorite(int eventId) {
		// Deleting an id that was never saved removes no rows and does not fail.
		mDb.delete("Favorites", "EventId = ?", new String[] { String.valueOf(eventId) });
	}
}
