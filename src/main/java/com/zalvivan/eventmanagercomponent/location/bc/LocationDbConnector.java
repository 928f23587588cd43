/*
 * Reads locations from the shared SQLite database opened through DbConnector. open() hands out one
 * shared instance and refreshes the static database handle, so callers must call open() before any
 * query method and close() when done. getLocationHeaderList builds a sorted list of rows and asks
 * EventsDbConnector for each location's event count. getLocationById joins the city, country and
 * zip tables into one full Location.
 */
package com.zalvivan.eventmanagercomponent.location.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.event.bc.EventsDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LocationDbConnector {
	private static LocationDbConnector mInstance;
	/**
	 * Static, so each open() replaces it for every caller, and queries use whatever handle the
	 * latest open() returned.
	 */
	private static SQLiteDatabase mDb;
	
	public static synchronized LocationDbConnector open() {
		if (mInstance == null) {
			mInstance = new LocationDbConnector();
		}
		// Runs on every call, not only when the instance is created, so each open() picks up
		// DbConnector's current handle.
		mDb = DbConnector.open();
		return mInstance;
	}
	
	public synchronized  void close() {
		DbConnector.close();
	}
	
	/**
	 * Returns the ID of the only Location. If there's more than one or none, returns -1.
	 */
	public int getTheOneLocationId() {
		int id;
		// An aggregate without GROUP BY always yields one row, even for an empty table, so
		// moveToFirst below always finds a row. For example, 0 rows gives -1, 1 row gives that
		// row's ID, and 3 rows gives -1.
		Cursor c = mDb.rawQuery("SELECT CASE WHEN (COUNT(*) != 1) THEN -1 ELSE ID END AS TheOneId FROM Location", null);
		try {
			c.moveToFirst();
			id = c.getInt(c.getColumnIndex("TheOneId"));
		} finally {
			c.close();
		}
		return id;
	}
	
	public List<Location> getLocationHeaderList() {
		// The SQL ordering only sets the read order; the final order comes from the collator sort
		// below.
		Cursor c = mDb.query("Location", new String[]{"Name", "ID","Image"},
				null, null, null, null, "Name ASC");
		try {
			ArrayList<Location> locations = new ArrayList<Location>();
			EventsDbConnector eventDbConnector = EventsDbConnector.open();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				Location location = new Location();
				location.id = c.getInt(c.getColumnIndex("ID"));
				location.name = c.getString(c.getColumnIndex("Name"));
				location.image = c.getString(c.getColumnIndex("Image"));
				// Each location's count is fetched separately while its row is read.
				location.eventCount = eventDbConnector.getEventCountForLocation(location);
				locations.add(location);
				c.moveToNext();
			}
			
			// Re-sorts with Hungarian collation, because SQLite's default text ordering compares
			// bytes rather than Hungarian letters.
			Collections.sort(locations, new NameComparator());
			
			return locations;
		} finally {
			c.close();
		}
	}
	
	/**
	 * SELECT l.*, c.Name AS CityName, co.Name AS CountryName, z.Zip AS Zip
	 * FROM Location l
	 * LEFT JOIN City AS c
	 * ON l.CityID = c.ID
	 * LEFT JOIN Country AS co
	 * ON l.CountryID = co.ID
	 * LEFT JOIN ZipCode AS z
	 * ON l.ZipCodeID = z.ID
	 *
	 */
	public Location getLocationById(int locationId) {
		String query = "SELECT l.*, c.Name AS CityName, co.Name AS CountryName, z.Zip AS Zip " +
				"FROM Location l " +
				"LEFT JOIN City AS c ON l.CityID = c.ID " +
				"LEFT JOIN Country AS co ON l.CountryID = co.ID " +
				"LEFT JOIN ZipCode AS z ON l.ZipCodeID = z.ID " +
				"WHERE l.ID=?";

		// Only l.* brings an ID, Name and Image column, and the joined tables' names come back
		// under aliases, so the lookups below read the location's own values. A missing city,
		// country or zip still returns the row, with those columns null.
		Cursor c = mDb.rawQuery(query, new String[]{String.valueOf(locationId)});
		// Created before reading, so an unknown ID returns an empty Location rather than null; if
		// several rows match, the last row's values remain.
		Location location = new Location();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			location.id = c.getInt(c.getColumnIndex("ID"));
			location.name = c.getString(c.getColumnIndex("Name"));
			location.address = c.getString(c.getColumnIndex("Address"));
			location.city = c.getString(c.getColumnIndex("CityName"));
			location.country = c.getString(c.getColumnIndex("CountryName"));
			location.CustomMapUrl = c.getString(c.getColumnIndex("CustomMapUrl"));
			location.detail = c.getString(c.getColumnIndex("Detail"));
			location.zipCode = c.getInt(c.getColumnIndex("Zip"));
			location.website = c.getString(c.getColumnIndex("Website"));
			location.image  = c.getString(c.getColumnIndex("Image"));
			c.moveToNext();
		}
		c.close();
		return location;
	}
	
	/**
	 * Compares two locations' names.
	 */
	private class NameComparator implements Comparator<Location> {
		/**
		 * Lowercasing and collation both use Hungarian rules.
		 */
		private final Locale LOCALE = new Locale("hu", "HU");
		private Collator mCollator;
		
		public int compare(Location lhs, Location rhs) {
			return getCollator().compare(lhs.name.toLowerCase(LOCALE), rhs.name.toLowerCase(LOCALE));
		}
		
		private Collator getCollator() {
			if (mCollator == null) {
				mCollator = Collator.getInstance(LOCALE);
				// PRIMARY strength compares base letters only, so names that differ just in
				// accents or case sort as equal.
				mCollator.setStrength(Collator.PRIMARY);
			}
			return mCollator;
		}
	}
}
