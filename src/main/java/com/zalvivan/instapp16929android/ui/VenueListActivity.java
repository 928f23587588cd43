package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractVenueListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The Foursquare venues to check in at.
 */
public class VenueListActivity extends AbstractVenueListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = R.layout.venue_row;
		init.nameTextViewId = R.id.row_name;
		init.addressTextViewId = R.id.row_address;
		init.distanceTextViewId = R.id.row_distance;
		init.imageViewId = R.id.row_image;
		init.progressBarId = R.id.row_progress;
		return init;
	}
}
