package com.zalvivan.eventmanagersync.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.db.ConfigDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagersync.bo.Design;

/**
 * Loads the design (header text, text colours, microsite image) from the database; null when it
 * has none.
 */
public class GetDesignDataTask extends BaseAsyncTask<Void, Void, Design> {

	@Override
	protected Design doInBackground(Void... params) {
		try {
			ConfigDbConnector db = ConfigDbConnector.open();
			try {
				return db.getDesign();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
