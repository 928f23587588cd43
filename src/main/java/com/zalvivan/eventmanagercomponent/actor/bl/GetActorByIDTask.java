/*
 * Loads the actor whose id is the first parameter, in the background, and closes the connector
 * even when the lookup throws. Any exception is stored in ex, and the result is then null.
 */
package com.zalvivan.eventmanagercomponent.actor.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.actor.bc.ActorDbConnector;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;

/**
 * Loads an actor by its id.
 */
public class GetActorByIDTask extends BaseAsyncTask<Integer, Void, Actor> {

	@Override
	protected Actor doInBackground(Integer... params) {
		try {
			ActorDbConnector db = ActorDbConnector.open();
			try {
				return db.getActorById(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
