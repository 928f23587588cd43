/*
 * Builds its Init with ListInit.nameAndImage, passing the Intent that opens ActorDetailActivity.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractActorListActivity;

/**
 * The actor list.
 */
public class ActorListActivity extends AbstractActorListActivity {

	@Override
	public Init getInit() {
		return ListInit.nameAndImage(new Intent(this, ActorDetailActivity.class));
	}
}
