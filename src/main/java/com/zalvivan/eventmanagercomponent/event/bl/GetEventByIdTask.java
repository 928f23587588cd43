package com.zalvivan.eventmanagercomponent.event.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.bc.EventsDbConnector;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

/**
 * Loads an event with its locations and actors; null when there is no such event.
 */
public class GetEventByIdTask extends BaseAsyncTask<Integer, Void, Event> {

	@Override
	protected Event doInBackground(Integer... params) {
		try {
			EventsDbConnector db = EventsDbConnector.open();
			try {
				Event event = db.getEventByID(params[0]);
				return event.id == -1 ? null : event;
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
