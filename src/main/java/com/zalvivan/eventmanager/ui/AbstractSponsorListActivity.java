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
import com.zalvivan.eventmanagercomponent.sponsor.adapter.SpecialAdapterSponsor;
import com.zalvivan.eventmanagercomponent.sponsor.bc.SponsorDbConnector;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

/**
 * The sponsor list (Config.startSponsorList): each sponsor's name and image; a tap opens the
 * sponsor's detail.
 */
public abstract class AbstractSponsorListActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractSponsorListActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int nameTextViewId;
		public int imageViewId;
		public int progressBarId;
		public Intent sponsorDetail;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringSponsor);
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetSponsorListTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringSponsor);
	}

	private class GetSponsorListTask extends BaseAsyncTask<Void, Void, ArrayList<Sponsor>> {

		@Override
		protected ArrayList<Sponsor> doInBackground(Void... params) {
			try {
				SponsorDbConnector db = SponsorDbConnector.open();
				try {
					return db.getSponsorHeaderList();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(final ArrayList<Sponsor> sponsors) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetSponsorListTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractSponsorListActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterSponsor(AbstractSponsorListActivity.this, sponsors, mInitCache.listItemLayout,
						new int[] { mInitCache.nameTextViewId, mInitCache.imageViewId, mInitCache.progressBarId }, mImageLoader));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A copy, so the extra does not stay on the Init template.
						Intent intent = new Intent(mInitCache.sponsorDetail);
						intent.putExtra(SpecialAdapterSponsor.KEY_ID, sponsors.get(position).id);
						startActivity(intent);
					}
				});
			}
		}
	}
}
