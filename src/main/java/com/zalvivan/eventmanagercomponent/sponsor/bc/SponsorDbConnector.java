/*
 * Reads sponsors from the shared database for the sponsor screens. open() creates the single
 * instance once, but on every call it replaces the static mDb with a new DbConnector.open()
 * result. Both query methods read through that mDb, so open() must run before them, and close()
 * hands the closing back to DbConnector. Each query closes its cursor in a finally block, so the
 * cursor is also closed when reading a row throws.
 */
package com.zalvivan.eventmanagercomponent.sponsor.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;

import java.util.ArrayList;

/**
 * Singleton whose static mDb is replaced by DbConnector.open() on every open(); close() only
 * delegates to DbConnector.close().
 */
public class SponsorDbConnector {

	/**
	 * Static, so every instance and caller shares it. It is null until the first open(), and a
	 * query made before that fails with a NullPointerException.
	 */
	private static SQLiteDatabase mDb;

	private static SponsorDbConnector mInstance;

	private SponsorDbConnector() {
	}

	public static synchronized SponsorDbConnector open() {
		if (mInstance == null) {
			mInstance = new SponsorDbConnector();
		}

		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * The id, name and image of every sponsor, by name.
	 */
	public ArrayList<Sponsor> getSponsorHeaderList() {
		String cols[] = { "ID", "Name", "Image" };
		// Rows are ordered by Name with collate nocase, so upper and lower case do not change the
		// order. Only three columns are fetched, so detail, email, phone and website stay null in
		// these list items.
		Cursor c = mDb.query("Sponsors", cols, null, null, null, null, "Name collate nocase");
		try {
			ArrayList<Sponsor> alResult = new ArrayList<Sponsor>();
			// When the table is empty the cursor is already after the last row, so the loop does
			// not run and an empty list is returned, not null.
			c.moveToFirst();

			while (!c.isAfterLast()) {
				Sponsor sponsor = new Sponsor();
				sponsor.id = c.getInt(c.getColumnIndex("ID"));
				sponsor.name = c.getString(c.getColumnIndex("Name"));
				sponsor.image = c.getString(c.getColumnIndex("Image"));
				alResult.add(sponsor);
				c.moveToNext();
			}
			return alResult;
		} finally {
			c.close();
		}
	}

	/**
	 * Null when no sponsor has the id.
	 */
	public Sponsor getSponsorById(int sponsorId) {
		// A null column array selects every column. The id is passed as a bound argument, and only
		// the first matching row is read.
		Cursor c = mDb.query("Sponsors", null, "ID = ?", new String[] { String.valueOf(sponsorId) }, null, null, null);
		try {
			Sponsor sponsor = null;
			if (c.moveToFirst()) {
				sponsor = new Sponsor();
				sponsor.id = c.getInt(c.getColumnIndex("ID"));
				sponsor.name = c.getString(c.getColumnIndex("Name"));
				sponsor.image = c.getString(c.getColumnIndex("Image"));
				sponsor.detail = c.getString(c.getColumnIndex("Detail"));
				sponsor.email = c.getString(c.getColumnIndex("Email"));
				sponsor.phone = c.getString(c.getColumnIndex("Phone"));
				sponsor.website = c.getString(c.getColumnIndex("Website"));
			}
			return sponsor;
		} finally {
			c.close();
		}
	}
}
