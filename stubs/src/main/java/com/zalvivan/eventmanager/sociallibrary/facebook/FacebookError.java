package com.zalvivan.eventmanager.sociallibrary.facebook;

/**
 * Stand-in for the Facebook SDK's API error: only its type is used, by FbDialog.DialogListener.
 */
public class FacebookError extends Exception {

	private static final long serialVersionUID = 1L;
}
