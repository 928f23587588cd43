package com.zalvivan.eventmanagercomponent.location.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;

/**
 * Finds the id of the only location, or -1 when there is not exactly one; the subclass takes the
 * result.
 */
public abstract class AbstractGetTheOneLocationIdTask extends BaseAsyncTask<Void, Void, Integer> {

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			LocationDbConnector db = LocationDbConnector.open();
			try {
				return db.getTheOneLocationId();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
