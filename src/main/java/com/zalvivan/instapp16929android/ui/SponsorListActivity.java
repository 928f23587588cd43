/*
 * Shows sponsors as name-and-image rows; a tap opens SponsorDetailActivity through the intent
 * built here.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractSponsorListActivity;

/**
 * The sponsor list.
 */
public class SponsorListActivity extends AbstractSponsorListActivity {

	@Override
	public Init getInit() {
		return ListInit.nameAndImage(new Intent(this, SponsorDetailActivity.class));
	}
}
