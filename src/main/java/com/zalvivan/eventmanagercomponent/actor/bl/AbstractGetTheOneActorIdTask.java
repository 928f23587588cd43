package com.zalvivan.eventmanagercomponent.actor.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.actor.bc.ActorDbConnector;

/**
 * Finds the id of the only actor, or -1 when there is not exactly one; the subclass takes the
 * result.
 */
public abstract class AbstractGetTheOneActorIdTask extends BaseAsyncTask<Void, Void, Integer> {

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			ActorDbConnector db = ActorDbConnector.open();
			try {
				return db.getTheOneActorId();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
