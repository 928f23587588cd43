/*
 * Loads the sync configuration from the config database on first use and serves its token and app
 * id from that cached copy; clearCache makes the next call read the database again.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.db.ConfigDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncConfig;

/**
 * Simple manager to get appId 
 *
 */
public class AppConfigManager {
	private static AppConfigManager instance;
	private SyncConfig syncConfig;
	
	private AppConfigManager() {
	}
	
	public static AppConfigManager getInstance() {
		if (instance == null) {
			instance = new AppConfigManager();
		}
		return instance;
	}
	
	public String getToken() {
		return getSyncConfig().token;
	}
	
	public String getAppId() {
		return getSyncConfig().appId;
	}
	
	public SyncConfig getSyncConfig() {
		if (syncConfig == null) {
			ConfigDbConnector dc = null;

			try {
				// The connector is closed in finally even if reading fails; a null result leaves
				// the cache empty, so the next call queries again.
				dc = ConfigDbConnector.open();
				syncConfig = dc.getSyncData();
			} finally {
				if (dc != null) {
					dc.close();
				}
			}
		}
		return syncConfig;
	}
	
	public void clearCache()  {
		syncConfig = null;
	}
}
