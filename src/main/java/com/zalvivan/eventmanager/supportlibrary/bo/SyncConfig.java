package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * The credentials and database version that a sync check sends to the server.
 */
public class SyncConfig {
	public String appId;
	public String token;
	/** Timestamp of the installed database, "0" for the one that ships with the app. */
	public String timestamp;
	public int frameworkRevision;
}
