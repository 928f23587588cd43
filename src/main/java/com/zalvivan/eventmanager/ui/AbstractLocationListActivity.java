/*
 * Fills in the list base for locations: header title, rows read from the location database on the
 * base's background task, the adapter that draws name and image through the parent's image loader,
 * and each row's id, which the base sends as KEY_ID when a tapped row opens the detail.
 */
package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanagercomponent.location.adapter.SpecialAdapterLocation;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.ArrayList;

/**
 * The location list (Config.startLocationList): each location's name and image
 * (Init.listItemViewIds: name, image, progress bar); a tap opens the location's detail.
 */
public abstract class AbstractLocationListActivity extends AbstractListActivity<ArrayList<Location>> {

	@Override
	protected String getPageHeaderText() {
		return Config.MENUStringLocation;
	}

	@Override
	protected ArrayList<Location> loadRows() throws Exception {
		LocationDbConnector db = LocationDbConnector.open();
		try {
			// The header list is copied into a new ArrayList, the row type this screen declares;
			// the connector closes in finally either way.
			return new ArrayList<Location>(db.getLocationHeaderList());
		} finally {
			db.close();
		}
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<Location> locations) {
		return new SpecialAdapterLocation(this, locations, mInitCache.listItemLayout, mInitCache.listItemViewIds, mImageLoader);
	}

	@Override
	protected int getRowId(ArrayList<Location> locations, int position) {
		return locations.get(position).id;
	}
}
