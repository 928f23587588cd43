/*
 * Gives the library feed list screen its layout and list ids, and the row layout with its view ids
 * in a nested EntryAdapter.Init. getInit returns a new Init each time.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractFeedListActivity;
import com.zalvivan.eventmenegercomponent.feed.adapter.EntryAdapter;
import com.zalvivan.instapp16929android.R;

/**
 * The entries of an RSS feed.
 */
public class FeedListActivity extends AbstractFeedListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.feed_list;
		init.listViewId = R.id.feed_list;
		// The row layout and its title, date, lead, image and progress ids go into their own
		// EntryAdapter.Init, nested inside the screen's Init.
		init.entryInit = new EntryAdapter.Init();
		init.entryInit.layoutId = R.layout.feed_item;
		init.entryInit.titleTextViewId = R.id.feed_item_title;
		init.entryInit.dateTextViewId = R.id.feed_item_date;
		init.entryInit.descTextViewId = R.id.feed_item_lead;
		init.entryInit.imageViewId = R.id.feed_item_image;
		init.entryInit.imageViewProgressBarId = R.id.feed_item_progress;
		return init;
	}
}
