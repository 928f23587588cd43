/*
 * Shows the locations as name-and-image rows from ListInit, where a tap opens
 * LocationDetailActivity through the intent built here.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractLocationListActivity;

/**
 * The location list.
 */
public class LocationListActivity extends AbstractLocationListActivity {

	@Override
	public Init getInit() {
		return ListInit.nameAndImage(new Intent(this, LocationDetailActivity.class));
	}
}
