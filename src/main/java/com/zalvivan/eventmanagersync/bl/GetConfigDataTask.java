package com.zalvivan.eventmanagersync.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.db.ConfigDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.AppConfig;

/**
 * Loads the app config (microsite URL, sharing flags) from the database; null when it has none.
 */
public class GetConfigDataTask extends BaseAsyncTask<Void, Void, AppConfig> {

	@Override
	protected AppConfig doInBackground(Void... params) {
		try {
			ConfigDbConnector db = ConfigDbConnector.open();
			try {
				return db.getAppConfig();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
