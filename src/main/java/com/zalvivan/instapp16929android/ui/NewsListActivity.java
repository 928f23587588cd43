package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractNewsListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The news list.
 */
public class NewsListActivity extends AbstractNewsListActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = R.layout.news_row;
		init.titleTextViewId = R.id.row_name;
		init.leadTextViewId = R.id.row_lead;
		init.dateTextViewId = R.id.row_date;
		init.imageViewId = R.id.row_image;
		init.progressBarId = R.id.row_progress;
		return init;
	}
}
