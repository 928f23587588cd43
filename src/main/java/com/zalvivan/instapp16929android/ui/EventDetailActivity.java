/*
 * Gives the library event detail screen its layout and view ids, and the Intents for the actor,
 * location and venue screens. It also supplies the texts and icons of the share dialog. getInit
 * builds and returns a new Init, with its Intents, on every call.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractEventDetailActivity;
import com.zalvivan.instapp16929android.R;

/**
 * An event: its dates, progress, locations and actors, details and image; favourite and share.
 */
public class EventDetailActivity extends AbstractEventDetailActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.EventDetailToActorDetail = new Intent(this, ActorDetailActivity.class);
		init.EventDetailToLocationDetail = new Intent(this, LocationDetailActivity.class);
		init.toVenueList = new Intent(this, VenueListActivity.class);

		init.layoutScreenEventdetail = R.layout.event_detail;
		init.nameTextView = R.id.event_detail_name;
		init.startDate = R.id.event_detail_start;
		init.endDate = R.id.event_detail_end;
		init.imageView = R.id.event_detail_image;
		init.imageprogressBar = R.id.event_detail_image_progress;
		init.webView = R.id.event_detail_webview;
		init.progressBarLayout = R.id.event_detail_progress_layout;
		init.progressBar = R.id.event_detail_progress;
		init.locationsLayout = R.id.event_detail_locations;
		init.locationIcon = R.id.event_detail_location_icon;
		init.actorsLayout = R.id.event_detail_actors_layout;
		init.actorIcon = R.id.event_detail_actor_icon;
		init.actorsContainer = R.id.event_detail_actors;
		// Location links and actor links share the one event_detail_link layout.
		init.locationtextview = R.layout.event_detail_link;
		init.actortextview = R.layout.event_detail_link;

		init.shareDialogTitle = getString(R.string.share_title);
		init.shareDialogIcon = R.drawable.share_other;
		// Four share texts, for Facebook, Twitter, Foursquare and other, matching the four icons
		// set below. share_other also serves as the dialog icon.
		init.shareTexts = new String[] { getString(R.string.share_facebook), getString(R.string.share_twitter),
				getString(R.string.share_foursquare), getString(R.string.share_other) };
		init.facebookIcon = R.drawable.share_facebook;
		init.twitterIcon = R.drawable.share_twitter;
		init.foursquareIcon = R.drawable.share_foursquare;
		init.otherIcon = R.drawable.share_other;
		return init;
	}
}
