package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.location.adapter.SpecialAdapterLocation;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

/**
 * The location list (Config.startLocationList): each location's name and image; a tap opens the
 * location's detail.
 */
public abstract class AbstractLocationListActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractLocationListActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int nameTextViewId;
		public int imageViewId;
		public int progressBarId;
		public Intent locationDetail;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringLocation);
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetLocationListTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringLocation);
	}

	private class GetLocationListTask extends BaseAsyncTask<Void, Void, ArrayList<Location>> {

		@Override
		protected ArrayList<Location> doInBackground(Void... params) {
			try {
				LocationDbConnector db = LocationDbConnector.open();
				try {
					return new ArrayList<Location>(db.getLocationHeaderList());
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(final ArrayList<Location> locations) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetLocationListTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractLocationListActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterLocation(AbstractLocationListActivity.this, locations, mInitCache.listItemLayout,
						new int[] { mInitCache.nameTextViewId, mInitCache.imageViewId, mInitCache.progressBarId }, mImageLoader));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A copy, so the extra does not stay on the Init template.
						Intent intent = new Intent(mInitCache.locationDetail);
						intent.putExtra(SpecialAdapterLocation.KEY_ID, locations.get(position).id);
						startActivity(intent);
					}
				});
			}
		}
	}
}
