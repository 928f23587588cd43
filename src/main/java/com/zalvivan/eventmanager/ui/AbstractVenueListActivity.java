package com.zalvivan.eventmanager.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.sociallibrary.foursquare.adapter.SpecialAdapterVenue;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bl.FoursquareNetwork;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bo.FourSquareVenue;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

/**
 * The Foursquare venues near the signed-in user (the Init.toVenueList of the main screen and the
 * event detail). A tap checks in at the venue and closes the list; the screen below shows the
 * result from Config.isCheckInFoursquare and Config.isSuccessCheckInFoursquare.
 */
public abstract class AbstractVenueListActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractVenueListActivity.class);

	private Init mInitCache;
	private ListView mList;
	private FoursquareNetwork mFoursquareNetwork;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int nameTextViewId;
		public int addressTextViewId;
		public int distanceTextViewId;
		public int imageViewId;
		public int progressBarId;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.socialFoursquare);
		mList = (ListView) findViewById(mInitCache.listViewId);

		// The user signed in on the screen below; no sign-in starts here.
		mFoursquareNetwork = new FoursquareNetwork(this, null, Config.foursquare_CLIENT_ID, Config.foursquare_CLIENT_SECRET,
				Config.FourSquare_CALLBACK_URL, getText(Config.loading).toString(), isInFront);

		checkAndRunDialog();
		new GetVenuesTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.socialFoursquare);
	}

	private class GetVenuesTask extends BaseAsyncTask<Void, Void, ArrayList<FourSquareVenue>> {

		@Override
		protected ArrayList<FourSquareVenue> doInBackground(Void... params) {
			try {
				return mFoursquareNetwork.searchVenues();
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(final ArrayList<FourSquareVenue> venues) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetVenuesTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractVenueListActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterVenue(AbstractVenueListActivity.this, venues, mInitCache.listItemLayout,
						new int[] { mInitCache.nameTextViewId, mInitCache.addressTextViewId, mInitCache.distanceTextViewId,
								mInitCache.imageViewId, mInitCache.progressBarId }));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						checkAndRunDialog();
						new CheckInTask().execute(venues.get(position));
					}
				});
			}
		}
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
