/*
 * Stores the checked state of the given calendar accounts in the local calendar database off the
 * main thread and returns what setCheckedAccounts gives back; any exception is kept in ex instead.
 */
package com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar;

import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalGoogleCalendarDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarAccount;

import java.util.ArrayList;

/**
 * Saves the checked calendars as the ones to show; returns their ids.
 */
public class SetSaveCalendarSettingsTask extends BaseAsyncTask<ArrayList<GoogleCalendarAccount>, Void, int[]> {

	@Override
	protected int[] doInBackground(ArrayList<GoogleCalendarAccount>... params) {
		try {
			LocalGoogleCalendarDbConnector db = LocalGoogleCalendarDbConnector.open();
			try {
				return db.setCheckedAccounts(params[0]);
			} finally {
				// Closing in finally runs whether the save returns or throws; if open itself
				// fails, there is nothing to close and the catch takes over.
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
