/*
 * The Calendar methods read the calendar's time and format it through the Date methods. Each call
 * builds its own SimpleDateFormat with Locale.US, so no formatter is shared between threads and
 * the digits do not follow the device's locale.
 */
package com.zalvivan.eventmanager.supportlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats event dates for display: "2014.05.01", "09:30", the month number ("5") and the day of
 * the month ("1"). A null date gives null.
 */
public class TimeConverter {

	/**
	 * MM is the month; lower-case mm would be minutes.
	 */
	private static final String DATE_FORMAT = "yyyy.MM.dd";
	/**
	 * HH counts hours 00-23, so a quarter past nine in the evening reads "21:15".
	 */
	private static final String TIME_FORMAT = "HH:mm";

	public static String getDate(Calendar calendar) {
		return calendar == null ? null : getDateDate(calendar.getTime());
	}

	public static String getTimeOnly(Calendar calendar) {
		return calendar == null ? null : getTimeOnlyDate(calendar.getTime());
	}

	/**
	 * The month number, 1 for January.
	 */
	public static String getMonthOnly(Calendar calendar) {
		// Calendar.MONTH counts from 0, so May (4) becomes "5".
		return calendar == null ? null : String.valueOf(calendar.get(Calendar.MONTH) + 1);
	}

	public static String getDayOnly(Calendar calendar) {
		return calendar == null ? null : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static String getTimeOnlyDate(Date date) {
		return date == null ? null : new SimpleDateFormat(TIME_FORMAT, Locale.US).format(date);
	}

	public static String getDateDate(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}
}
