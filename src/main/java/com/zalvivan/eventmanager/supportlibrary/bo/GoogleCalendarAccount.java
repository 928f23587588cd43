package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * A calendar of the device: its id, its name, and whether its events are shown (check 1) or not
 * (check 0).
 */
public class GoogleCalendarAccount {
	public int id;
	public String name;
	public int check;
}
