/*
 * Reads actors and their events from the shared SQLite database. open() lazily creates the single
 * instance and refreshes the static database handle from DbConnector on every call, so a caller
 * opens, queries, then closes, and every query in between uses that shared handle. Header lists
 * return id, name and image sorted by a Hungarian-locale collator, while a single actor is built
 * from all its columns. Each event of an actor gets its locations joined into one comma-separated
 * string by a further query per event.
 */
package com.zalvivan.eventmanagercomponent.actor.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActorDbConnector {

	private static SQLiteDatabase mDb;

	private static ActorDbConnector mInstance;

	private ActorDbConnector() {
	}

	/**
	 * mDb is reassigned on each call, not only when the instance is first created, so every open()
	 * picks up the connection DbConnector.open() currently returns.
	 */
	public static synchronized ActorDbConnector open() {
		if (mInstance == null) {
			mInstance = new ActorDbConnector();
		}

		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * Returns the ID of the only actor when the table holds exactly one row, otherwise -1; two
	 * actors give COUNT(*) = 2 and so -1, and an empty table also yields -1 because an aggregate
	 * without GROUP BY still returns one row.
	 */
	public int getTheOneActorId() {
		int result = -1;
		Cursor c = mDb.rawQuery(
				"SELECT CASE WHEN (COUNT(*) != 1) THEN -1 ELSE ID END AS TheOneId FROM Actor",
				null);
		try {
			c.moveToFirst();
			result = c.getInt(c.getColumnIndex("TheOneId"));
		} finally {
			c.close();
		}
		return result;
	}

	public ArrayList<Actor> getActorHeaderList() {
		String cols[] = { "ID", "Name", "Image" };
		// The SQL ordering is case-insensitive, but the list is re-sorted below with the locale
		// collator, which sets the final order.
		Cursor c = mDb.query("ACTOR", cols, null, null, null, null,
				"Name collate nocase");
		try {
			ArrayList<Actor> alResult = new ArrayList<Actor>();
			c.moveToFirst();

			while (!c.isAfterLast()) {
				Actor actor = new Actor();
				actor.id = c.getInt(c.getColumnIndex("ID"));
				actor.name = c.getString(c.getColumnIndex("Name"));
				actor.image = c.getString(c.getColumnIndex("Image"));
				alResult.add(actor);
				c.moveToNext();
			}
			Collections.sort(alResult, new NameComparator());

			return alResult;

		} finally {
			c.close();
		}
	}

	/**
	 * When no row matches, an Actor with default fields is returned rather than null; if several
	 * rows matched, the last one read would win.
	 */
	public Actor getActorById(int actorId) {
		Cursor c = mDb.query("ACTOR", null, "ID = ?",
				new String[] { String.valueOf(actorId) }, null, null,
				null);
		try {
			Actor actor = new Actor();
			c.moveToFirst();

			while (!c.isAfterLast()) {
				actor = fromCursor(c);
				c.moveToNext();
			}

			return actor;

		} finally {
			c.close();
		}
	}

	/**
	 * Expects a cursor positioned on a row that carries every column read here, as the full-row
	 * query in getActorById supplies; getColumnIndex gives -1 for a column that is absent.
	 */
	private Actor fromCursor(Cursor cur) {
		Actor actor = new Actor();
		actor.id = cur.getInt(cur.getColumnIndex("ID"));
		actor.name = cur.getString(cur.getColumnIndex("Name"));
		actor.details = cur.getString(cur.getColumnIndex("Details"));
		actor.image = cur.getString(cur.getColumnIndex("Image"));

		actor.organization = cur.getString(cur
				.getColumnIndex("Organization"));
		actor.position = cur.getString(cur.getColumnIndex("Position"));
		actor.email = cur.getString(cur.getColumnIndex("Email"));
		actor.phone = cur.getString(cur.getColumnIndex("Phone"));
		actor.url = cur.getString(cur.getColumnIndex("Url"));
		return actor;
	}

	public ArrayList<Event> getEventsByActorID(int ActorId) {

		String query = "SELECT EVENT.Name, EVENT.StartDate, EVENT.EndDate, EVENT_ACTOR.EventID"
				+ " FROM EVENT INNER JOIN EVENT_ACTOR"
				+ " ON (EVENT.ID = EVENT_ACTOR.EventID)"
				+ " WHERE EVENT_ACTOR.ActorID = ?";

		Cursor c = mDb.rawQuery(query, new String[] { String.valueOf(ActorId) });
		try {
			ArrayList<Event> events = new ArrayList<Event>();
			Event event;
			c.moveToFirst();
			while (!c.isAfterLast()) {
				event = new Event();
				event.id = c.getInt(c.getColumnIndex("EventID"));
				event.name = c.getString(c.getColumnIndex("Name"));

				// StartDate and EndDate are read as seconds since the epoch and converted to
				// milliseconds, e.g. 1000 becomes 1000000 ms.
				Calendar date = Calendar.getInstance();
				date.setTimeInMillis(TimeUnit.SECONDS.toMillis(c.getLong(c
						.getColumnIndex("StartDate"))));
				event.startDate = date;
				Calendar enddate = Calendar.getInstance();
				enddate.setTimeInMillis(TimeUnit.SECONDS.toMillis(c.getLong(c
						.getColumnIndex("EndDate"))));
				event.endDate = enddate;
				// Runs one extra query per event on the same shared handle while this cursor is
				// still open.
				event.locationList = getLocationList(event.id);
				events.add(event);
				c.moveToNext();
			}

			return events;
		} finally {
			c.close();
		}
	}

	/**
	 * Joins an event's location names with ", " in row order, e.g. rows A and B give "A, B"; an
	 * event with no locations gives an empty string.
	 */
	private String getLocationList(int EventId) {

		String query = "SELECT l.NAME AS locationname FROM event_location AS el INNER JOIN location AS l ON el.LocationID = l.ID WHERE el.EventID = ?";

		Cursor c = mDb
				.rawQuery(query, new String[] { String.valueOf(EventId) });
		try {
			String result = "";
			boolean isFirst = true;
			c.moveToFirst();
			while (!c.isAfterLast()) {
				if (isFirst) {
					isFirst = false;
				} else {
					result += ", ";
				}
				result += c.getString(c.getColumnIndex("locationname"));
				c.moveToNext();
			}
			return result;
		} finally {
			c.close();
		}
	}

	/**
	 * Orders actors by name under Hungarian rules at PRIMARY strength, where only base-letter
	 * differences count; names are also lowercased first, so a null name throws here.
	 */
	private class NameComparator implements Comparator<Actor> {
		private final Locale LOCALE = new Locale("hu", "HU");

		private Collator mCollator;

		public int compare(final Actor lhs, final Actor rhs) {
			return getCollator().compare(lhs.name.toLowerCase(LOCALE),
					rhs.name.toLowerCase(LOCALE));
		}

		private Collator getCollator() {
			// The collator is built once per comparator and reused for every comparison in a sort.
			if (mCollator == null) {
				mCollator = Collator.getInstance(LOCALE);
				mCollator.setStrength(Collator.PRIMARY);
			}
			return mCollator;
		}
	}
}
