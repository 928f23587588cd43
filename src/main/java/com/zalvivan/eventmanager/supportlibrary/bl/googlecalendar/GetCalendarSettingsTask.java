package com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar;

import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalGoogleCalendarDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarAccount;

import java.util.ArrayList;

/**
 * Marks the given calendars checked (1) or not (0) as the user chose them. For the day dialog
 * only the checked ones are returned, so that it lists the events of the shown calendars alone.
 */
public class GetCalendarSettingsTask extends BaseAsyncTask<ArrayList<GoogleCalendarAccount>, Void, ArrayList<GoogleCalendarAccount>> {

	private boolean mIsDayCalendarDialog;

	/**
	 * isDialogSettings: for the settings dialog, which gets every calendar as well.
	 */
	public GetCalendarSettingsTask(boolean isDialogSettings, boolean isDayCalendarDialog) {
		mIsDayCalendarDialog = isDayCalendarDialog;
	}

	@Override
	protected ArrayList<GoogleCalendarAccount> doInBackground(ArrayList<GoogleCalendarAccount>... params) {
		ArrayList<GoogleCalendarAccount> result = new ArrayList<GoogleCalendarAccount>();
		try {
			LocalGoogleCalendarDbConnector db = LocalGoogleCalendarDbConnector.open();
			try {
				ArrayList<Integer> checkedIds = db.getCheckedCalendarIds();
				for (GoogleCalendarAccount account : params[0]) {
					account.check = checkedIds.contains(account.id) ? 1 : 0;
					if (!mIsDayCalendarDialog || account.check == 1) {
						result.add(account);
					}
				}
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
		}
		return result;
	}
}
