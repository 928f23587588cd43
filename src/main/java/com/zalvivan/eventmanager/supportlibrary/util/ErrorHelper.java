package com.zalvivan.eventmanager.supportlibrary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.SQLException;

import com.zalvivan.eventmanager.exceptionlibrary.exception.CalendarArgumentException;
import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;

/**
 * Shows errors as dialogs. errorTexts holds string ids: [0] the error title, [1] a general error,
 * [2] a connection error, [3] a data error, [4] a calendar error, [6] the OK button, [7] a failed
 * social sign-in.
 */
public class ErrorHelper {

	/**
	 * Tells the user of a task's exception, with the text that fits its kind.
	 */
	public static void makeError(Activity activity, Exception ex, int[] errorTexts) {
		int message = errorTexts[1];
		if (ex instanceof ConnectionException) {
			message = errorTexts[2];
		} else if (ex instanceof SQLException) {
			message = errorTexts[3];
		} else if (ex instanceof CalendarArgumentException) {
			message = errorTexts[4];
		}
		showErrorDialog(activity, activity.getString(errorTexts[0]), activity.getString(message), errorTexts);
	}

	public static void showErrorDialog(Activity activity, String title, String message, int[] errorTexts) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(errorTexts[6], null).show();
	}
}
