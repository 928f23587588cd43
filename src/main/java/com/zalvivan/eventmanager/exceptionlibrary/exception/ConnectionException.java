package com.zalvivan.eventmanager.exceptionlibrary.exception;

/**
 * The server could not be reached or a download failed.
 */
public class ConnectionException extends AbstractLoggerException {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}
}
