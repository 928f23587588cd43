/*
 * Shows the venues in the shared list screen. Each venue_row gets its name, address, distance,
 * image and progress ids, and no detail intent is set.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractVenueListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The Foursquare venues to check in at.
 */
public class VenueListActivity extends AbstractVenueListActivity {

	@Override
	public Init getInit() {
		return ListInit.create(R.layout.venue_row, R.id.row_name, R.id.row_address, R.id.row_distance, R.id.row_image, R.id.row_progress);
	}
}
