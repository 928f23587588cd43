package com.zalvivan.eventmanager.sociallibrary.twitter;

/**
 * Stand-in for the Twitter sign-in web dialog: only the listener of its result is used.
 */
public class TwitterDialog {

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}
}
