package com.zalvivan.eventmanager.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.sociallibrary.foursquare.adapter.SpecialAdapterVenue;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bl.FoursquareNetwork;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bo.FourSquareVenue;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;

import java.util.ArrayList;

/**
 * The Foursquare venues near the signed-in user (the Init.toVenueList of the main screen and the
 * event detail; Init.listItemViewIds: name, address, distance, image, progress bar). A tap checks
 * in at the venue and closes the list; the screen below shows the result from
 * Config.isCheckInFoursquare and Config.isSuccessCheckInFoursquare.
 */
public abstract class AbstractVenueListActivity extends AbstractListActivity<ArrayList<FourSquareVenue>> {

	static Logger Log = new Logger(AbstractVenueListActivity.class);

	private FoursquareNetwork mFoursquareNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before the venues are loaded. The user signed in on the screen below; no sign-in starts here.
		mFoursquareNetwork = new FoursquareNetwork(this, null, Config.foursquare_CLIENT_ID, Config.foursquare_CLIENT_SECRET,
				Config.FourSquare_CALLBACK_URL, getText(Config.loading).toString(), isInFront);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getPageHeaderText() {
		return Config.socialFoursquare;
	}

	@Override
	protected ArrayList<FourSquareVenue> loadRows() throws Exception {
		return mFoursquareNetwork.searchVenues();
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<FourSquareVenue> venues) {
		return new SpecialAdapterVenue(this, venues, mInitCache.listItemLayout, mInitCache.listItemViewIds);
	}

	@Override
	protected void showRows(final ArrayList<FourSquareVenue> venues) {
		super.showRows(venues);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				checkAndRunDialog();
				new CheckInTask().execute(venues.get(position));
			}
		});
	}

	private class CheckInTask extends BaseAsyncTask<FourSquareVenue, Void, Boolean> {

		@Override
		protected Boolean doInBackground(FourSquareVenue... params) {
			try {
				return mFoursquareNetwork.checkIn(params[0]);
			} catch (Exception e) {
				ex = e;
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			checkAndCloseDialog();
			Log.d("Check-in done: " + success);
			// A failed check-in is reported as such by the screen below.
			Config.isSuccessCheckInFoursquare = success;
			Config.isCheckInFoursquare = true;
			finish();
		}
	}
}
