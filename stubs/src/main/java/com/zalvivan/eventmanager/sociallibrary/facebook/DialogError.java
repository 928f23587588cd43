package com.zalvivan.eventmanager.sociallibrary.facebook;

/**
 * Stand-in for the Facebook SDK's dialog error: only its type is used, by FbDialog.DialogListener.
 */
public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;
}
