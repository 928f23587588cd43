package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractSponsorListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The sponsor list.
 */
public class SponsorListActivity extends AbstractSponsorListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = R.layout.list_row;
		init.nameTextViewId = R.id.row_name;
		init.imageViewId = R.id.row_image;
		init.progressBarId = R.id.row_progress;
		init.sponsorDetail = new Intent(this, SponsorDetailActivity.class);
		return init;
	}
}
