/*
 * Gives the search screen its views: an edit text with a hint, a result list with a header and a
 * no-results view, and rows that show either a result name or a group divider. Four intents route
 * a tapped hit to the sponsor, location, event or actor detail screen.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractSearchActivity;
import com.zalvivan.instapp16929android.R;

/**
 * Search in actors, events, locations and sponsors; a hit opens its detail.
 */
public class SearchActivity extends AbstractSearchActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutScreenList = R.layout.search;
		init.editText = R.id.search_text;
		init.searchHint = R.string.search_hint;
		init.listView = R.id.search_list;
		init.searchHeaderView = R.layout.search_header;
		init.noResultsTextView = R.id.search_no_results;
		init.listItem = R.layout.search_item;
		init.listItemTextView = R.id.search_item_name;
		init.listItemDividerTextView = R.id.search_item_divider;
		init.listitem_search_linlay = R.id.search_item_layout;
		init.listitem_search_divider_linlay = R.id.search_item_divider_layout;
		// ContentScreensTest relies on two of these: a hit under Sponsors opens
		// SponsorDetailActivity and one under Venues opens LocationDetailActivity, each with
		// KEY_ID 1.
		init.searchToSponsorsDetail = new Intent(this, SponsorDetailActivity.class);
		init.searchToLocationDetail = new Intent(this, LocationDetailActivity.class);
		init.searchToEventDetail = new Intent(this, EventDetailActivity.class);
		init.searchToActorDetail = new Intent(this, ActorDetailActivity.class);
		return init;
	}
}
