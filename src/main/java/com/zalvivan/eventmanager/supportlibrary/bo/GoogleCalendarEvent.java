package com.zalvivan.eventmanager.supportlibrary.bo;

import java.util.Date;

/**
 * An entry of the calendar's day dialog: an event of a device calendar (favoriteId 0) or a
 * favourite event (favoriteId its id), with the icon it is listed with. Sorted by start.
 */
public class GoogleCalendarEvent implements Comparable<GoogleCalendarEvent> {
	public String title;
	public Date startDate;
	public boolean allDay;
	public int icon;
	public int favoriteId;

	@Override
	public int compareTo(GoogleCalendarEvent another) {
		return startDate.compareTo(another.startDate);
	}
}
