package com.zalvivan.eventmanager.sociallibrary.foursquare;

/**
 * Stand-in for the Foursquare sign-in helper: only the listener of its result is used.
 */
public class Foursquare {

	public interface FsqAuthListener {
		void onSuccess();

		void onFail(String error);
	}
}
