package com.zalvivan.eventmanagersync.bl;

import com.zalvivan.eventmanagersync.bc.SyncDataPreferences;

/**
 * The banner and subscription flags of the last sync, as SyncDataPreferences keeps them.
 */
public class SyncDataManager {

	private static SyncDataManager mInstance;

	private SyncDataManager() {
	}

	public static SyncDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new SyncDataManager();
		}
		return mInstance;
	}

	public boolean getHasBanner() {
		return SyncDataPreferences.getInstance().getHasBanner();
	}

	public boolean getHasSubscription() {
		return SyncDataPreferences.getInstance().getHasSubscription();
	}
}
