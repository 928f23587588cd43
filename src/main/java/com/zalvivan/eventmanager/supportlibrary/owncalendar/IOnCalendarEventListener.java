package com.zalvivan.eventmanager.supportlibrary.owncalendar;

/**
 * The month calendar moved to another month (month 1-12).
 */
public interface IOnCalendarEventListener {

	void onMonthChanged(int newYear, int newMonth);
}
