package com.zalvivan.eventmanager.exceptionlibrary.exception;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;

/**
 * Base of the library's checked exceptions; each one is logged when it is created.
 */
public abstract class AbstractLoggerException extends Exception {

	private static final long serialVersionUID = 1L;

	public AbstractLoggerException(String message) {
		super(message);
		new Logger(getClass()).d(message);
	}
}
