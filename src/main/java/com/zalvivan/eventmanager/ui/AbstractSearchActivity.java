/*
 * Runs a type-ahead search screen and opens the detail screen for the chosen result. The subclass
 * supplies layout ids and target Intents through getInit(), which is read once in onCreate before
 * any view lookup. Each text change of three or more characters cancels the previous
 * GetSearchListTaskPublish and starts a new one, whose onPostExecute refills the shared mListArray
 * and refreshes the adapter. A header view sits above the results and holds the no-results text,
 * so item clicks subtract one from the list position. The static SpecialAdapterSearch.firstPage
 * flag is set true on resume and cleared by the first scroll state change.
 */
package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.adapter.SpecialAdapterSearch;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.GetSearchResultTask;
import com.zalvivan.eventmanager.supportlibrary.bo.SearchResult;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

abstract public class AbstractSearchActivity extends AbstractParentActivity {
	static Logger				Log	= new Logger(AbstractSearchActivity.class);

	/**
	 * Holds the subclass's Init from onCreate onward; setupView and the click listener read every
	 * id and Intent from it.
	 */
	private Init				mInitCache;
	private SpecialAdapterSearch	mSpecialAdapterSearch;

	/**
	 * The same list instance is handed to the adapter, so clearing or filling it here and then
	 * calling notifyDataSetChanged is how the list on screen changes.
	 */
	private ArrayList<SearchResult>	mListArray	= new ArrayList<SearchResult>();
	private OwnListView					mSearchResultList;
	private EditText				mSearchEditText;
	/**
	 * The latest search task, kept so that the next text change can cancel it before starting
	 * another.
	 */
	private GetSearchListTaskPublish	mSearchTask;
	public TextView					mNoResultTextView;
	public View						mHeaderView;

	abstract public Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// getInit() must run before setContentView, since the layout id comes from it.
		mInitCache = getInit();
		setContentView(mInitCache.layoutScreenList);

		super.onCreate(savedInstanceState);

		setPageHeaderText(Config.MENUStringSearch);
		setSearchButton(false);
		setupView();
	}

	private void setupView() {

		mSearchEditText = (EditText) findViewById(mInitCache.editText);
		mSearchResultList = (OwnListView) findViewById(mInitCache.listView);
		mSearchResultList.setSelector(Config.listitemSelector);
		mSearchResultList.setCacheColorHint(Color.TRANSPARENT);
		// The header is inflated without a parent and added before setAdapter, so it takes list
		// position 0.
		mHeaderView = getLayoutInflater().inflate(mInitCache.searchHeaderView, null, false);
		mNoResultTextView = (TextView) mHeaderView.findViewById(mInitCache.noResultsTextView);
		mNoResultTextView.setTextColor(DesignManager.getInstance().getTextColor());
		mSearchResultList.addHeaderView(mHeaderView);

		// The four ids go in as one array in this fixed order: item text, divider text, item
		// layout, divider layout.
		mSpecialAdapterSearch = new SpecialAdapterSearch(this, mListArray, mInitCache.listItem, new int[] { mInitCache.listItemTextView,
			mInitCache.listItemDividerTextView, mInitCache.listitem_search_linlay, mInitCache.listitem_search_divider_linlay });

		mSearchResultList.setAdapter(mSpecialAdapterSearch);

		mSearchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i;
				// the list has a header view, so list positions are shifted by one and the header
				// itself opens nothing
				final int localposition = position - 1;
				// Example: a click on position 3 reads mListArray index 2, while position 0 is the
				// header and gives -1, which is ignored.
				if (localposition >= 0 && mListArray.size() > 0) {
					if (!mListArray.get(localposition).isDivider) {
						// Divider rows are skipped above; every other row opens the screen for its
						// type, and an unknown type only logs.
						switch (mListArray.get(localposition).type) {
						case event:
							i = mInitCache.searchToEventDetail;
							// The same Intent object from Init is reused on each click, and
							// putExtra replaces the KEY_ID left by the previous click. The id must
							// be a decimal string or parseInt throws.
							i.putExtra("KEY_ID", Integer.parseInt(mListArray.get(localposition).id));
							startActivity(i);
							break;
						case actor:
							i = mInitCache.searchToActorDetail;
							i.putExtra("KEY_ID", Integer.parseInt(mListArray.get(localposition).id));
							startActivity(i);
							break;
						case sponsor:
							i = mInitCache.searchToSponsorsDetail;
							i.putExtra("KEY_ID", Integer.parseInt(mListArray.get(localposition).id));
							startActivity(i);
							break;
						case location:
							i = mInitCache.searchToLocationDetail;
							i.putExtra("KEY_ID", Integer.parseInt(mListArray.get(localposition).id));
							startActivity(i);
							break;
						default:
							Log.d("AbstractSearchActivity: Unknown value in switch!");
							break;
						}
					}
				}
			}
		});

		mSearchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state clears the adapter's static first-page flag until
				// onResume sets it again.
				SpecialAdapterSearch.firstPage = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		mSearchEditText.setHint(getText(mInitCache.searchHint));
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Searching starts at three characters, and each change at that length or longer
				// starts its own task. Shorter text clears the results and hides the no-results
				// text at once. A search still running for the earlier text is cancelled first.
				if (mSearchTask != null) {
					// cancel(false) lets a running background step finish without interrupting it.
					mSearchTask.cancel(false);
				}
				if (text.length() >= 3) {
					mSearchTask = new GetSearchListTaskPublish();
					mSearchTask.execute(text.toString());
				} else if (text.length() < 3) {
					mListArray.clear();
					mNoResultTextView.setVisibility(View.GONE);
					mSpecialAdapterSearch.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private class GetSearchListTaskPublish extends GetSearchResultTask {
		@Override
		protected void onPostExecute(ArrayList<SearchResult> searchResult) {
			// A finishing activity gets no UI updates, so late results are dropped.
			if (isFinishing()) {
				Log.d("Activity finishing, so GetSearchListTaskPublish finish too");
			} else {
				if (isExceptionExist()) {

					// On failure the error is shown and the previous results stay in the list.
					ErrorHelper.makeError(AbstractSearchActivity.this, ex, Config.errorTexts);

				} else {

					// Old results are replaced, not merged, so the list only ever shows the latest
					// completed search.
					mListArray.clear();
					mNoResultTextView.setVisibility(View.GONE);

					if (searchResult.size() > 0) {
						for (SearchResult item : searchResult) {
							if (!isCancelled()) {
								mListArray.add(item);
							}
						}
					} else {
						// The no-results text is shown only for an empty result; it was hidden
						// just above for every other case.
						mNoResultTextView.setVisibility(View.VISIBLE);
					}

					mSpecialAdapterSearch.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the adapter starts on its first page each time the screen
		// returns.
		SpecialAdapterSearch.firstPage = true;
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView("Search");
	}

	/**
	 * Resource ids and detail-screen Intents that a subclass fills in and returns from getInit().
	 */
	public class Init {

		public int								layoutScreenList;

		public int								searchHeaderView;

		public int								listView;

		public int								listItem;
		public int								listItemTextView;
		public int								listItemDividerTextView;
		public int								listitem_search_linlay;
		public int								listitem_search_divider_linlay;
		public int								editText;
		public int								noResultsTextView;
		public int								searchHint;
		public Intent							searchToEventDetail;
		public Intent							searchToActorDetail;
		public Intent							searchToLocationDetail;
		public Intent							searchToSponsorsDetail;

	}

}
