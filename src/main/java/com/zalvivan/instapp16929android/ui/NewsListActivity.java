/*
 * Shows news rows built from news_row, handing ListInit the row's name, lead, date, image and
 * progress ids in that order; no detail intent is set.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractNewsListActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The news list.
 */
public class NewsListActivity extends AbstractNewsListActivity {

	@Override
	public Init getInit() {
		return ListInit.create(R.layout.news_row, R.id.row_name, R.id.row_lead, R.id.row_date, R.id.row_image, R.id.row_progress);
	}
}
