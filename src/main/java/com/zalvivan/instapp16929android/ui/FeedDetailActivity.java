package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractFeedDetailActivity;
import com.zalvivan.instapp16929android.R;

/**
 * One entry of an RSS feed; "view original" opens the article in the in-app page. getInit runs
 * while the screen is constructed, so it reads ids only.
 */
public class FeedDetailActivity extends AbstractFeedDetailActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.feed_detail;
		init.webViewId = R.id.feed_detail_webview;
		init.viewOriginalLayoutId = R.id.feed_view_original_layout;
		init.viewOriginalTextViewId = R.id.feed_view_original;
		return init;
	}
}
