/*
 * Fetches the location header list from LocationDbConnector in the background and closes the
 * connector even if the query throws. On an exception ex holds it and the result is null.
 */
package com.zalvivan.eventmanagercomponent.location.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.List;

/**
 * Lists the locations by name, each with its number of events.
 */
public class GetBasicLocationInfoListTask extends BaseAsyncTask<Void, Void, List<Location>> {

	@Override
	protected List<Location> doInBackground(Void... params) {
		try {
			LocationDbConnector db = LocationDbConnector.open();
			try {
				return db.getLocationHeaderList();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
