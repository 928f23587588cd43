/*
 * Fetches the events of the actor whose id is the first parameter through ActorDbConnector and
 * closes it after the query. An exception is stored in ex, and the result is then null.
 */
package com.zalvivan.eventmanagercomponent.event.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.actor.bc.ActorDbConnector;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.util.ArrayList;

/**
 * Lists the events of an actor.
 */
public class GetEventsOfActorTask extends BaseAsyncTask<Integer, Void, ArrayList<Event>> {

	@Override
	protected ArrayList<Event> doInBackground(Integer... params) {
		try {
			ActorDbConnector db = ActorDbConnector.open();
			try {
				return db.getEventsByActorID(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
