package com.zalvivan.eventmanager.exceptionlibrary.exception;

/**
 * A calendar was given a day it cannot show.
 */
public class CalendarArgumentException extends AbstractLoggerException {

	private static final long serialVersionUID = 1L;

	public CalendarArgumentException(String message) {
		super(message);
	}
}
