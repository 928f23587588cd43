package com.zalvivan.eventmanagersync.util;

import com.zalvivan.eventmanagercomponent.custom.bl.CustomMenuManager;

/**
 * Drops what is cached from the old database once a new one is installed, so it is read again
 * from the new one.
 */
public class Cache {

	public static void CleanAll() {
		CustomMenuManager.getInstance().cleanRSSCache();
	}
}
