package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractCustomActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The in-app page of custom menus and "view original" links.
 */
public class CustomActivity extends AbstractCustomActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.custom;
		init.webViewId = R.id.custom_webview;
		return init;
	}
}
