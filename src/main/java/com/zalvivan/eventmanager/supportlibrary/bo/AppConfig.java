package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * The app's settings from the database; each flag is 1 when enabled.
 */
public class AppConfig {
	public String micrositeUrl;
	public int facebookEnabled;
	public int twitterEnabled;
	public int foursquareEnabled;
	public int shareAppEnabled;
	public int shareEventEnabled;
}
