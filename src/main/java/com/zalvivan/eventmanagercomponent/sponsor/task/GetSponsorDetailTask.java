package com.zalvivan.eventmanagercomponent.sponsor.task;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.sponsor.bc.SponsorDbConnector;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;

/**
 * Loads the sponsor of the given id, or null when there is none; the subclass takes the result.
 */
public class GetSponsorDetailTask extends BaseAsyncTask<Integer, Void, Sponsor> {

	@Override
	protected Sponsor doInBackground(Integer... params) {
		try {
			SponsorDbConnector db = SponsorDbConnector.open();
			try {
				return db.getSponsorById(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
