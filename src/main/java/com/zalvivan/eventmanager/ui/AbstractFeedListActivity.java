/*
 * Lists the entries of one RSS feed. The URL extra is fetched by a feed task started in onCreate
 * under the loading dialog, and its entries fill the list through an EntryAdapter built from
 * Init.entryInit. A tap passes the tapped Entry and the TITLE extra to the feed detail screen.
 * TITLE also sets the header and, on each resume, the analytics view.
 */
package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmenegercomponent.feed.adapter.EntryAdapter;
import com.zalvivan.eventmenegercomponent.feed.bo.Entry;
import com.zalvivan.eventmenegercomponent.feed.task.GetFeedTask;

/**
 * The entries of the RSS feed of the URL extra, under the TITLE extra; a tap opens the entry
 * (Config.startFeedDetail).
 */
public abstract class AbstractFeedListActivity extends AbstractParentActivity {

	/**
	 * Intent extra keys: the feed's address and the screen's title.
	 */
	public static final String URL = "com.zalvivan.eventmanager.ui.AbstractFeedListActivity.URL";
	public static final String TITLE = "com.zalvivan.eventmanager.ui.AbstractFeedListActivity.TITLE";

	static Logger Log = new Logger(AbstractFeedListActivity.class);

	private Init mInitCache;
	private OwnListView mListView;

	public class Init {
		public int layoutId;
		public int listViewId;
		public EntryAdapter.Init entryInit;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before setContentView and super.onCreate, because the parent finds the header views
		// in the layout set here.
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(getIntent().getStringExtra(TITLE));

		mListView = (OwnListView) findViewById(mInitCache.listViewId);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Config.startFeedDetail);
				// The item comes from the adapter at the tapped position, so it is the Entry that
				// row shows; it goes to the detail screen under its ENTRY key.
				intent.putExtra(AbstractFeedDetailActivity.ENTRY, (Entry) parent.getItemAtPosition(position));
				intent.putExtra(AbstractFeedDetailActivity.RSS_NAME, getIntent().getStringExtra(TITLE));
				startActivity(intent);
			}
		});

		checkAndRunDialog();
		new DoGetFeedTask().execute(getIntent().getStringExtra(URL));
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(getIntent().getStringExtra(TITLE));
	}

	private class DoGetFeedTask extends GetFeedTask {
		@Override
		protected void onPostExecute(Entry[] entries) {
			// A finishing screen gets no error and no adapter; the early return also skips
			// checkAndCloseDialog, which the parent's onDestroy runs instead.
			if (isFinishing()) {
				Log.d("Activity finishing, so DoGetFeedTask finish too");
				return;
			}
			checkAndCloseDialog();
			if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractFeedListActivity.this, ex, Config.errorTexts);
			} else {
				mListView.setAdapter(new EntryAdapter(AbstractFeedListActivity.this, mInitCache.entryInit, entries, mImageLoader));
			}
		}
	}
}
