package com.zalvivan.eventmanager.supportlibrary.bo;

import java.util.ArrayList;

/**
 * The server's answer to a sync check, filled by Gson: the field names are the JSON keys. An empty
 * URL means that part is up to date.
 */
public class SyncResult {
	public String dbUrl;
	public String bgUrl;
	public long bgTimestamp;
	public String bgHomeUrl;
	public long bgHomeTimestamp;
	public String splashUrl;
	public long splashTimestamp;
	public String iconUrl;
	public long iconTimestamp;
	public ArrayList<IconPair> iconPairs;
	public String menuLayout;
	public boolean hasBanner;
	public boolean hasSubscription;
	public String analyticsCode;

	/**
	 * The icon file of one menu in the icon pack.
	 */
	public static class IconPair {
		public int id;
		public String icon;
	}
}
