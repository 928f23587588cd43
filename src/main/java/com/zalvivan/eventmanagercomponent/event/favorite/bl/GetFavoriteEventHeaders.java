/*
 * Looks up each id with getEventByID on one open connector, keeps the events that were found, and
 * sorts them by start date after closing the connector. Each event comes with its locations and
 * actors. An empty id list gives an empty list. Any exception gives null, with ex set.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.bc.EventsDbConnector;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Loads the favourite events of the given ids, by start; an id whose event is gone is left out.
 */
public class GetFavoriteEventHeaders extends BaseAsyncTask<ArrayList<Integer>, Void, ArrayList<Event>> {

	@Override
	protected ArrayList<Event> doInBackground(ArrayList<Integer>... params) {
		try {
			ArrayList<Event> events = new ArrayList<Event>();
			EventsDbConnector db = EventsDbConnector.open();
			try {
				for (Integer id : params[0]) {
					Event event = db.getEventByID(id);
					if (event.id != -1) {
						events.add(event);
					}
				}
			} finally {
				db.close();
			}
			Collections.sort(events, new Comparator<Event>() {
				public int compare(Event lhs, Event rhs) {
					return lhs.startDate.compareTo(rhs.startDate);
				}
			});
			return events;
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
