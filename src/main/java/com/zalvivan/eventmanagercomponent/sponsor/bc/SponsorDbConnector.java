package com.zalvivan.eventmanagercomponent.sponsor.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;

import java.util.ArrayList;

/**
 * Singleton access to the Sponsors table through the database handle that DbConnector hands out.
 */
public class SponsorDbConnector {

	private static SponsorDbConnector mInstance;
	private static SQLiteDatabase mDb;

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
	 * The sponsors' ids, names and images, by name.
	 */
	public ArrayList<Sponsor> getSponsorHeaderList() {
		Cursor c = mDb.query("Sponsors", new String[] { "ID", "Name", "Image" }, null, null, null, null, "Name collate nocase");
		try {
			ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
			while (c.moveToNext()) {
				Sponsor sponsor = new Sponsor();
				sponsor.id = c.getInt(c.getColumnIndex("ID"));
				sponsor.name = c.getString(c.getColumnIndex("Name"));
				sponsor.image = c.getString(c.getColumnIndex("Image"));
				sponsors.add(sponsor);
			}
			return sponsors;
		} finally {
			c.close();
		}
	}
}
