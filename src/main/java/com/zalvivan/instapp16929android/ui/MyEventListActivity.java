/*
 * Hands the My events screen its resources. These are the outer layout with its divider, list and
 * calendar buttons and view pager, the empty-favourites header, and the row layout for each
 * favourite event. They also include the calendar settings dialog texts and the icons that tell
 * favourites from device-calendar entries in the day dialog.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractMyEventListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * My events: the favourites list, and the month calendar of favourites and device-calendar events.
 */
public class MyEventListActivity extends AbstractMyEventListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutMyEvent = R.layout.my_events;
		init.dividerLayout = R.id.my_events_divider;
		init.favoriteButton = R.id.my_events_list_button;
		init.calendarButton = R.id.my_events_calendar_button;
		init.viewPager = R.id.my_events_pager;
		init.favoritesHeaderView = R.layout.my_events_header;
		init.noFavoritesTextView = R.id.my_events_none;

		// The ids from here down name the views of the row layout set on this line.
		init.layoutListItem = R.layout.my_event_item;
		init.layoutListItemName = R.id.event_item_name;
		init.eventlistitemStartTextView = R.id.event_item_start;
		init.eventlistitemLocationsTextView = R.id.event_item_locations;
		init.eventlistitemProgressbar = R.id.event_item_progress;
		init.eventlistitemProgressbarLayout = R.id.event_item_progress_layout;
		init.eventlistitemLocationLayout = R.id.event_item_location_layout;
		init.eventlistitemDayButton = R.id.event_item_day;
		init.eventlistitemLocationIcon = R.id.event_item_location_icon;

		init.myEventToEventDetail = new Intent(this, EventDetailActivity.class);
		// These three are strings resolved with getString when getInit runs, unlike the resource
		// ids around them.
		init.settingsDialogLabel = getString(R.string.calendar_settings_title);
		init.settingsDialogSaveBtnText = getString(R.string.calendar_settings_save);
		init.noAccount = getString(R.string.calendar_no_account);
		init.dayDialogFavoriteIcon = R.drawable.favorite_active;
		init.dayDialogCalendarIcon = R.drawable.calendar_google;
		return init;
	}
}
