/*
 * Reads events from the synced database. open() stores the handle from DbConnector.open() in a
 * static field that every query uses, so queries must come between open and close. Rows become
 * Event objects with their dates converted from epoch seconds, and location and actor lists come
 * from extra queries per event. The event list pages use getEventsOfLocation, and the event detail
 * and favourites use getEventByID.
 */
package com.zalvivan.eventmanagercomponent.event.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Singleton access to the EVENT table and its location and actor joins, through the handle that
 * DbConnector hands out.
 */
public class EventsDbConnector {

	private static EventsDbConnector mInstance;
	/**
	 * Static and reassigned on each open, so it always holds the handle from the latest
	 * DbConnector.open().
	 */
	private static SQLiteDatabase mDb;

	private EventsDbConnector() {
	}

	public static synchronized EventsDbConnector open() {
		if (mInstance == null) {
			mInstance = new EventsDbConnector();
		}
		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	public int getEventCountForLocation(Location location) {
		Cursor c = mDb.rawQuery("SELECT COUNT(*) AS EventCount FROM EVENT_LOCATION WHERE LocationID = ?",
				new String[] { String.valueOf(location.id) });
		try {
			// COUNT(*) always yields one row, so moveToFirst lands on it even when the location
			// has no events and the count is 0.
			c.moveToFirst();
			return c.getInt(c.getColumnIndex("EventCount"));
		} finally {
			c.close();
		}
	}

	/**
	 * The event with its locations and actors; an Event with id -1 when there is no such event.
	 */
	public Event getEventByID(int eventId) {
		Event event = new Event();
		// Stays -1 when no row matches, which is what callers test for.
		event.id = -1;
		Cursor c = mDb.rawQuery("SELECT ID, Name, StartDate, EndDate, Details, Image FROM EVENT WHERE ID = ?",
				new String[] { String.valueOf(eventId) });
		try {
			if (c.moveToFirst()) {
				event.id = c.getInt(c.getColumnIndex("ID"));
				event.name = c.getString(c.getColumnIndex("Name"));
				event.startDate = toCalendar(c.getLong(c.getColumnIndex("StartDate")));
				event.endDate = toCalendar(c.getLong(c.getColumnIndex("EndDate")));
				event.details = c.getString(c.getColumnIndex("Details"));
				event.image = c.getString(c.getColumnIndex("Image"));
			}
		} finally {
			c.close();
		}
		// Locations and actors are only queried for a found event, after the event cursor is
		// closed.
		if (event.id != -1) {
			event.locationBoList = getLocations(event.id);
			event.locationList = toLocationList(event.locationBoList);
			event.actorBoList = getActors(event.id);
		}
		return event;
	}

	/**
	 * The events at the location of the given name, by start, with their location names; a name
	 * that is no location's (the event list's "all" page) gives every event.
	 */
	public ArrayList<Event> getEventsOfLocation(String locationName) {
		// ?1 binds locationName in both places. If no Location has that name, NOT EXISTS is true
		// for every row and all events come back. Otherwise only events linked to that location
		// come back. Example: with one location "Hall A", the title "All" gives every event and
		// "Hall A" gives only its own events.
		Cursor c = mDb.rawQuery("SELECT ID, Name, StartDate, EndDate FROM EVENT"
				+ " WHERE NOT EXISTS (SELECT 1 FROM Location WHERE Name = ?1) OR ID IN (SELECT el.EventID FROM EVENT_LOCATION el"
				+ " INNER JOIN Location l ON el.LocationID = l.ID WHERE l.Name = ?1) ORDER BY StartDate", new String[] { locationName });
		try {
			ArrayList<Event> events = new ArrayList<Event>();
			while (c.moveToNext()) {
				Event event = new Event();
				event.id = c.getInt(c.getColumnIndex("ID"));
				event.name = c.getString(c.getColumnIndex("Name"));
				event.startDate = toCalendar(c.getLong(c.getColumnIndex("StartDate")));
				event.endDate = toCalendar(c.getLong(c.getColumnIndex("EndDate")));
				events.add(event);
			}
			// One extra query per event fills locationList. Unlike getEventByID, this leaves
			// locationBoList and actorBoList unset.
			for (Event event : events) {
				event.locationList = toLocationList(getLocations(event.id));
			}
			return events;
		} finally {
			c.close();
		}
	}

	/**
	 * The names joined with ", ".
	 */
	private static String toLocationList(List<Location> locations) {
		StringBuilder names = new StringBuilder();
		for (Location location : locations) {
			// A separator is added only once the builder holds text: [A, B, C] gives "A, B, C",
			// and no locations give "".
			names.append(names.length() == 0 ? "" : ", ").append(location.name);
		}
		return names.toString();
	}

	private ArrayList<Location> getLocations(int eventId) {
		// Sorted by name, so locationList reads in name order.
		Cursor c = mDb.rawQuery("SELECT l.ID, l.Name FROM EVENT_LOCATION el INNER JOIN Location l ON el.LocationID = l.ID"
				+ " WHERE el.EventID = ? ORDER BY l.Name", new String[] { String.valueOf(eventId) });
		try {
			ArrayList<Location> locations = new ArrayList<Location>();
			while (c.moveToNext()) {
				Location location = new Location();
				location.id = c.getInt(c.getColumnIndex("ID"));
				location.name = c.getString(c.getColumnIndex("Name"));
				locations.add(location);
			}
			return locations;
		} finally {
			c.close();
		}
	}

	private ArrayList<Actor> getActors(int eventId) {
		// Only id and name are read, and the other Actor fields stay null.
		Cursor c = mDb.rawQuery("SELECT a.ID, a.Name FROM EVENT_ACTOR ea INNER JOIN Actor a ON ea.ActorID = a.ID"
				+ " WHERE ea.EventID = ? ORDER BY a.Name", new String[] { String.valueOf(eventId) });
		try {
			ArrayList<Actor> actors = new ArrayList<Actor>();
			while (c.moveToNext()) {
				Actor actor = new Actor();
				actor.id = c.getInt(c.getColumnIndex("ID"));
				actor.name = c.getString(c.getColumnIndex("Name"));
				actors.add(actor);
			}
			return actors;
		} finally {
			c.close();
		}
	}

	/**
	 * Dates are stored as seconds since the epoch.
	 */
	private static Calendar toCalendar(long seconds) {
		Calendar calendar = Calendar.getInstance();
		// Example: 86400 seconds becomes 86,400,000 ms, one day after the epoch, held in a
		// Calendar for the default time zone.
		calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
		return calendar;
	}
}
