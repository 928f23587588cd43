package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The shared handle of the main database, the one that a sync replaces. Connectors open and close
 * it around each call and may nest: the handle is closed only when the last open is closed. A
 * missing database file is created from the schema and first rows in the assets.
 */
public class DbConnector {

	public static String dbPath = ContextProvider.getContext()
			.getDatabasePath(ContextProvider.getContext().getString(Config.DB_NAME)).getPath();

	private static SQLiteDatabase mDb;
	private static int mOpenCount = 0;

	public static synchronized SQLiteDatabase open() {
		if (mDb == null) {
			mDb = openOrCreate(dbPath, "db/schema.sql", "db/data.sql");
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

	/**
	 * Closes the handle whatever the open count, so that the file at dbPath can be replaced. The
	 * next open() reads the file that is there then.
	 */
	public static synchronized void closeAll() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
		mOpenCount = 0;
	}

	/**
	 * Opens the database file at path, creating it from the given asset scripts when it does not
	 * exist yet.
	 */
	static SQLiteDatabase openOrCreate(String path, String... scripts) {
		File file = new File(path);
		boolean isNew = !file.exists();
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// One file, no write-ahead log: a sync copies and replaces the file itself.
		db.disableWriteAheadLogging();
		if (isNew) {
			try {
				db.beginTransaction();
				for (String script : scripts) {
					execScript(db, ContextProvider.getContext(), script);
				}
				db.setTransactionSuccessful();
			} catch (IOException e) {
				throw new RuntimeException("Database script missing: " + e.getMessage(), e);
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}

	/**
	 * Runs the statements of an SQL asset; each statement ends with a semicolon at the end of a
	 * line.
	 */
	private static void execScript(SQLiteDatabase db, Context context, String asset) throws IOException {
		InputStream in = context.getAssets().open(asset);
		try {
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				if (statement.length() > 0) {
					db.execSQL(statement);
				}
			}
		} finally {
			in.close();
		}
	}
}
