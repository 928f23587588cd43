/*
 * Fills in the list base for sponsors: header title, rows read from the sponsor database on the
 * base's background task, the adapter that draws name and image through the parent's image loader,
 * and each row's id for the detail the base opens on a tap.
 */
package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanagercomponent.sponsor.adapter.SpecialAdapterSponsor;
import com.zalvivan.eventmanagercomponent.sponsor.bc.SponsorDbConnector;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;

import java.util.ArrayList;

/**
 * The sponsor list (Config.startSponsorList): each sponsor's name and image (Init.listItemViewIds:
 * name, image, progress bar); a tap opens the sponsor's detail.
 */
public abstract class AbstractSponsorListActivity extends AbstractListActivity<ArrayList<Sponsor>> {

	@Override
	protected String getPageHeaderText() {
		return Config.MENUStringSponsor;
	}

	@Override
	protected ArrayList<Sponsor> loadRows() throws Exception {
		SponsorDbConnector db = SponsorDbConnector.open();
		try {
			return db.getSponsorHeaderList();
		} finally {
			db.close();
		}
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<Sponsor> sponsors) {
		return new SpecialAdapterSponsor(this, sponsors, mInitCache.listItemLayout, mInitCache.listItemViewIds, mImageLoader);
	}

	@Override
	protected int getRowId(ArrayList<Sponsor> sponsors, int position) {
		// Read from the same list passed to createAdapter, at the tapped position.
		return sponsors.get(position).id;
	}
}
