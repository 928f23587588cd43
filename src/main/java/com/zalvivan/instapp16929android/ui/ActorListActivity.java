package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractActorListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The actor list.
 */
public class ActorListActivity extends AbstractActorListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = R.layout.list_row;
		init.nameTextViewId = R.id.row_name;
		init.imageViewId = R.id.row_image;
		init.progressBarId = R.id.row_progress;
		init.actorDetail = new Intent(this, ActorDetailActivity.class);
		return init;
	}
}
