package com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The events of the given device calendars that start in a month or on a day, by start. params[0]
 * holds the calendar ids (0 for an unchecked calendar), params[1] {year, month 0-11, day of the
 * month or 0 for the whole month}; with no calendar id or no date the list is empty.
 */
public class GetGoogleCalendarEventTask extends BaseAsyncTask<int[], Void, ArrayList<GoogleCalendarEvent>> {

	@Override
	protected ArrayList<GoogleCalendarEvent> doInBackground(int[]... params) {
		ArrayList<GoogleCalendarEvent> result = new ArrayList<GoogleCalendarEvent>();
		ArrayList<String> args = new ArrayList<String>();
		for (int id : params[0]) {
			if (id != 0) {
				args.add(String.valueOf(id));
			}
		}
		int[] date = params[1];
		if (args.isEmpty() || date.length < 3) {
			return result;
		}
		Calendar from = new GregorianCalendar(date[0], date[1], date[2] == 0 ? 1 : date[2]);
		Calendar to = (Calendar) from.clone();
		to.add(date[2] == 0 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
		String selection = CalendarContract.Events.CALENDAR_ID + " IN (" + TextUtils.join(",", Collections.nCopies(args.size(), "?"))
				+ ") AND " + CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + " < ?";
		args.add(String.valueOf(from.getTimeInMillis()));
		args.add(String.valueOf(to.getTimeInMillis()));
		try {
			Cursor c = ContextProvider.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
					new String[] { CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, CalendarContract.Events.ALL_DAY },
					selection, args.toArray(new String[args.size()]), CalendarContract.Events.DTSTART);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						GoogleCalendarEvent event = new GoogleCalendarEvent();
						event.title = c.getString(0);
						event.startDate = new Date(c.getLong(1));
						event.allDay = c.getInt(2) == 1;
						result.add(event);
					}
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			ex = e;
		}
		return result;
	}
}
