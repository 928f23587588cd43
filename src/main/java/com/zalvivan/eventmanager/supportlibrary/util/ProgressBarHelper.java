package com.zalvivan.eventmanager.supportlibrary.util;

import java.util.Calendar;

/**
 * How far an event has run.
 */
public class ProgressBarHelper {

	/**
	 * The elapsed share of a running event in percent, at least 1; 0 when it is not running now.
	 */
	public static int progressBarPercent(Calendar start, Calendar end) {
		long now = System.currentTimeMillis();
		long from = start.getTimeInMillis();
		long to = end.getTimeInMillis();
		if (now < from || now >= to) {
			return 0;
		}
		return Math.max(1, (int) ((now - from) * 100 / (to - from)));
	}
}
