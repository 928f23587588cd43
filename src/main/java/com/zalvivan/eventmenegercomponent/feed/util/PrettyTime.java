package com.zalvivan.eventmenegercomponent.feed.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Elapsed time as the user's language says it, from Android's own texts.
 */
public class PrettyTime {

	/**
	 * "5 minutes ago", "2 days ago"; after a week, the date of then.
	 */
	public static String getTimeElapsedString(Date then, Date now, Context context) {
		if (now.getTime() - then.getTime() >= DateUtils.WEEK_IN_MILLIS) {
			return DateUtils.formatDateTime(context, then.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
		}
		return DateUtils.getRelativeTimeSpanString(then.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
	}
}
