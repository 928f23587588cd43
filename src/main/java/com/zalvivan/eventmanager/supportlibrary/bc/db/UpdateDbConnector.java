package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * Installs a downloaded database file as the live main database.
 */
public class UpdateDbConnector {

	/**
	 * Moves the file to DbConnector.dbPath. Throws, leaving the live file as it was, when the
	 * download is not a database holding the sync config, or when it cannot be moved.
	 */
	public static void updateDataBase(String downloadedDbFilePath) throws IOException {
		DbConnector.closeAll();

		SQLiteDatabase downloaded = SQLiteDatabase.openDatabase(downloadedDbFilePath, null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = downloaded.rawQuery("SELECT DbTimestamp FROM SyncConfig", null);
			try {
				if (!c.moveToFirst()) {
					throw new IOException("Downloaded database has no sync config");
				}
			} finally {
				c.close();
			}
		} finally {
			downloaded.close();
		}

		if (!new File(downloadedDbFilePath).renameTo(new File(DbConnector.dbPath))) {
			throw new IOException("Cannot move " + downloadedDbFilePath + " to " + DbConnector.dbPath);
		}
	}
}
