package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The views of the list screens: all share the screen layout and its list, each has its own row.
 */
class ListInit {

	static AbstractListActivity.Init create(int listItemLayout, int... listItemViewIds) {
		AbstractListActivity.Init init = new AbstractListActivity.Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = listItemLayout;
		init.listItemViewIds = listItemViewIds;
		return init;
	}

	/**
	 * Rows of a name and an image, a tap on which opens detail.
	 */
	static AbstractListActivity.Init nameAndImage(Intent detail) {
		AbstractListActivity.Init init = create(R.layout.list_row, R.id.row_name, R.id.row_image, R.id.row_progress);
		init.detail = detail;
		return init;
	}
}
