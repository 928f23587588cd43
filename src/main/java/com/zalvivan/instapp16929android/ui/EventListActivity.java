/*
 * Gives the library event list screen its layout, pager and indicator ids, along with the layouts
 * of the day groups and of the event rows. It also supplies the string id labelling the page that
 * shows every location. getInit returns a new Init on each call.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractEventListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The event list: a page per location with events, and the "all" page, events grouped by day.
 */
public class EventListActivity extends AbstractEventListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.stringLocationAll = R.string.event_location_all;
		init.layoutScreenEvent = R.layout.event_list;
		init.listitemExpandGroup = R.layout.event_list_group;
		init.listitemEvent = R.layout.event_list_item;
		init.indicator = R.id.event_list_indicator;
		init.viewpager = R.id.event_list_pager;
		// ActorDetailActivity uses these same event_item_* ids inside my_event_item. Both row
		// layouts must keep them.
		init.eventlistitemNameTextView = R.id.event_item_name;
		init.eventlistitemStartTextView = R.id.event_item_start;
		init.eventlistitemLocationsTextView = R.id.event_item_locations;
		init.eventlistitemLocationLayout = R.id.event_item_location_layout;
		init.eventlistitemProgressbarLayout = R.id.event_item_progress_layout;
		init.eventlistitemLocationIcon = R.id.event_item_location_icon;
		init.eventlistitemProgressbar = R.id.event_item_progress;
		init.expandlistitemGroupNameTextView = R.id.event_group_name;
		init.expandlistitemGroupIndicatorImageView = R.id.event_group_indicator;
		return init;
	}
}
