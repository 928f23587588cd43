package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

/**
 * Base of the list screens: the header and the analytics view carry the screen's title; the rows
 * (T, as loaded) are read in the background under the loading dialog, then listed, or the error
 * is shown. Where the screen has a detail, a tap on a row opens it with the row's id as KEY_ID.
 */
public abstract class AbstractListActivity<T> extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractListActivity.class);

	protected Init mInitCache;
	protected ListView mList;

	public static class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		/** The ids of the row's views, in the order the screen's adapter takes them. */
		public int[] listItemViewIds;
		/** The screen a tap on a row opens; null where the rows open none. */
		public Intent detail;
		/** The title of a screen that has none in Config. */
		public int pageText;
	}

	public abstract Init getInit();

	/** The header's title, also the analytics view. */
	protected abstract String getPageHeaderText();

	/** Runs in the background. */
	protected abstract T loadRows() throws Exception;

	protected abstract ListAdapter createAdapter(T rows);

	/** The id of the row at position: asked only on the screens with a detail. */
	protected int getRowId(T rows, int position) {
		throw new UnsupportedOperationException(getClass().getName() + " opens no detail");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(getPageHeaderText());
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetRowsTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(getPageHeaderText());
	}

	/** Lists the loaded rows; a screen whose taps do something else sets its listener after this. */
	protected void showRows(final T rows) {
		mList.setAdapter(createAdapter(rows));
		if (mInitCache.detail != null) {
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A copy, so the extra does not stay on the Init template.
					Intent intent = new Intent(mInitCache.detail);
					intent.putExtra("KEY_ID", getRowId(rows, position));
					startActivity(intent);
				}
			});
		}
	}

	private class GetRowsTask extends BaseAsyncTask<Void, Void, T> {

		@Override
		protected T doInBackground(Void... params) {
			try {
				return loadRows();
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(T rows) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetRowsTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractListActivity.this, ex, Config.errorTexts);
			} else {
				showRows(rows);
			}
		}
	}
}
