package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanagercomponent.news.adapter.SpecialAdapterNews;
import com.zalvivan.eventmanagercomponent.news.bc.NewsDbConnector;
import com.zalvivan.eventmanagercomponent.news.bo.News;

import java.util.ArrayList;

/**
 * The news list (Config.startNewsList): each news item's title, the start of its text, its date
 * and its image, newest first (Init.listItemViewIds: title, lead, date, image, progress bar).
 */
public abstract class AbstractNewsListActivity extends AbstractListActivity<ArrayList<News>> {

	@Override
	protected String getPageHeaderText() {
		return Config.MENUStringNews;
	}

	@Override
	protected ArrayList<News> loadRows() throws Exception {
		NewsDbConnector db = NewsDbConnector.open();
		try {
			return db.getNewsList();
		} finally {
			db.close();
		}
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<News> newsList) {
		return new SpecialAdapterNews(this, newsList, mInitCache.listItemLayout, mInitCache.listItemViewIds);
	}
}
