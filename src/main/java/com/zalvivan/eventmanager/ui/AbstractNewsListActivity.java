package com.zalvivan.eventmanager.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.news.adapter.SpecialAdapterNews;
import com.zalvivan.eventmanagercomponent.news.bc.NewsDbConnector;
import com.zalvivan.eventmanagercomponent.news.bo.News;

import java.util.ArrayList;

/**
 * The news list (Config.startNewsList): each news item's title, the start of its text, its date
 * and its image, newest first.
 */
public abstract class AbstractNewsListActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractNewsListActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int titleTextViewId;
		public int leadTextViewId;
		public int dateTextViewId;
		public int imageViewId;
		public int progressBarId;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringNews);
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetNewsListTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringNews);
	}

	private class GetNewsListTask extends BaseAsyncTask<Void, Void, ArrayList<News>> {

		@Override
		protected ArrayList<News> doInBackground(Void... params) {
			try {
				NewsDbConnector db = NewsDbConnector.open();
				try {
					return db.getNewsList();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<News> newsList) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetNewsListTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractNewsListActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterNews(AbstractNewsListActivity.this, newsList, mInitCache.listItemLayout,
						new int[] { mInitCache.titleTextViewId, mInitCache.leadTextViewId, mInitCache.dateTextViewId,
								mInitCache.imageViewId, mInitCache.progressBarId }));
			}
		}
	}
}
