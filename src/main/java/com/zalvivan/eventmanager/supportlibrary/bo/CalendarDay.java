package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * A day to mark on the month calendar: its day of the month (1-31), and whether a favourite event
 * falls on it.
 */
public class CalendarDay {
	public int dayOfMonth;
	public boolean isFavorite;
}
