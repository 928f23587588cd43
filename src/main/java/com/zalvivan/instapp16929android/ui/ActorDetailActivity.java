/*
 * Supplies the library actor detail screen with this app's layout, view and drawable ids and with
 * the Intent it uses to open an event. getInit builds a new Init on every call and fills three
 * groups before returning it. The first is the main screen with its button layouts and pager. The
 * second is the info page with its details web view and the phone, email and website rows. The
 * third is the rows of the page listing the actor's events.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractActorDetailActivity;
import com.zalvivan.instapp16929android.R;

/**
 * An actor: the info page (contacts, details) and the page of its events.
 */
public class ActorDetailActivity extends AbstractActorDetailActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutScreenActordetail = R.layout.actor_detail;
		init.nameTextView = R.id.actor_detail_name;
		init.organizationTextView = R.id.actor_detail_organization;
		init.organizationTitle = R.id.actor_detail_organization_title;
		init.positionTextView = R.id.actor_detail_position;
		init.imageImageView = R.id.actor_detail_image;
		init.progressBar = R.id.actor_detail_progress;
		init.dividerLayout = R.id.actor_detail_divider;
		init.swipeButtonLayout = R.id.actor_detail_swipe_buttons;
		init.noSwipeButtonLayout = R.id.actor_detail_no_swipe_buttons;
		// Three button ids are set here; onlyinfoButton is separate from the info and events pair.
		init.infoButton = R.id.actor_detail_info_button;
		init.eventButton = R.id.actor_detail_events_button;
		init.onlyinfoButton = R.id.actor_detail_only_info_button;
		init.switchIcon = R.id.actor_detail_switch;
		init.iconDrawable = R.drawable.actor_switch;
		init.viewpager = R.id.actor_detail_pager;

		// The info page has a layout of its own, separate from the actor_detail screen layout set
		// above, and the ids down to the website label are set alongside it.
		init.actorDetailLayout = R.layout.actor_detail_info;
		init.actorDetailLayoutId = R.id.actor_detail_scroll;
		init.detailLayout = R.id.actor_detail_details_layout;
		init.detailWebView = R.id.actor_detail_webview;
		init.phoneLayout = R.id.actor_detail_phone_layout;
		init.phoneTextView = R.id.actor_detail_phone;
		init.phoneTextViewLabel = R.id.actor_detail_phone_label;
		init.emailLayout = R.id.actor_detail_email_layout;
		init.emailTextView = R.id.actor_detail_email;
		init.emailTextViewLabel = R.id.actor_detail_email_label;
		init.websiteLayout = R.id.actor_detail_website_layout;
		init.websiteTextView = R.id.actor_detail_website;
		init.websiteTextViewLabel = R.id.actor_detail_website_label;

		// Event rows use my_event_item with the event_item_* ids, the same ids that
		// EventListActivity uses in its own row layout. Renaming one of them affects both screens.
		init.listitemEvent = R.layout.my_event_item;
		init.eventNameTextView = R.id.event_item_name;
		init.eventStartTextView = R.id.event_item_start;
		init.eventlistitemLocationsTextView = R.id.event_item_locations;
		init.eventlistitemProgressbar = R.id.event_item_progress;
		init.eventlistitemProgressbarLayout = R.id.event_item_progress_layout;
		init.eventlistitemLocationLayout = R.id.event_item_location_layout;
		init.eventlistitemDayButton = R.id.event_item_day;
		init.eventlistitemLocationIcon = R.id.event_item_location_icon;

		// Built with this activity as context, so each getInit call creates a new Intent.
		init.ActorDetailToEventDetail = new Intent(this, EventDetailActivity.class);
		return init;
	}
}
