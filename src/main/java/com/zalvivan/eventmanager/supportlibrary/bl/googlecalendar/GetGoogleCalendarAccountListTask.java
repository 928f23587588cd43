/*
 * Queries the calendar provider for each calendar's id and display name, ordered by id, and turns
 * each row into a GoogleCalendarAccount.
 */
package com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar;

import android.database.Cursor;
import android.provider.CalendarContract;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarAccount;

import java.util.ArrayList;

/**
 * Lists the calendars of the device's calendar provider, unchecked; null when there are none, or
 * no calendar provider at all.
 */
public class GetGoogleCalendarAccountListTask extends BaseAsyncTask<Void, Void, ArrayList<GoogleCalendarAccount>> {

	@Override
	protected ArrayList<GoogleCalendarAccount> doInBackground(Void... params) {
		try {
			Cursor c = ContextProvider.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[] { CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME }, null, null,
					CalendarContract.Calendars._ID);
			// Here ex stays unset, so isExceptionExist is false even though the result is null.
			if (c == null) {
				return null;
			}
			try {
				ArrayList<GoogleCalendarAccount> accounts = new ArrayList<GoogleCalendarAccount>();
				while (c.moveToNext()) {
					GoogleCalendarAccount account = new GoogleCalendarAccount();
					// Column indexes 0 and 1 follow the projection order: id, then display name.
					account.id = c.getInt(0);
					account.name = c.getString(1);
					accounts.add(account);
				}
				return accounts.isEmpty() ? null : accounts;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			// A failed query, such as a SecurityException without calendar read permission, sets
			// ex, so callers can tell a failure from a device with no calendars through
			// isExceptionExist.
			ex = e;
			return null;
		}
	}
}
