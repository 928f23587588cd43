/*
 * Shows one in-app web page. With a "url" extra it loads that address directly; otherwise it reads
 * the custom menu content of the MENU_ID extra on a background task under the loading dialog. That
 * content either loads its own URL or has its HTML, with its image on top, rendered into the same
 * web view. On each resume the analytics view is the url when present, else the menu name.
 */
package com.zalvivan.eventmanager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.custom.bl.CustomMenuManager;
import com.zalvivan.eventmanagercomponent.custom.bo.CustomMenuContent;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

/**
 * The in-app page (Config.startCustom): the web page of the "url" extra, or the content of the
 * custom menu of the "menu_id" extra, its web page or its HTML with its image.
 */
public abstract class AbstractCustomActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractCustomActivity.class);

	private Init mInitCache;
	private OwnWebView mWebView;

	public class Init {
		public int layoutId;
		public int webViewId;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Init is read before setContentView and the parent's onCreate, because the parent finds
		// the header views in the layout set here.
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(getIntent().getStringExtra(Config.MENU_NAME));

		mWebView = (OwnWebView) findViewById(mInitCache.webViewId);
		mWebView.init();
		mWebView.setExternalBrowserWebViewClient(false);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		String url = getIntent().getStringExtra("url");
		if (url != null) {
			mWebView.loadUrl(url);
		} else {
			checkAndRunDialog();
			// The MENU_ID extra is read as a serializable Integer; the dialog opened just before
			// is closed in onPostExecute.
			new GetCustomMenuContentTask().execute((Integer) getIntent().getSerializableExtra(Config.MENU_ID));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(getIntent().hasExtra("url") ? getIntent().getStringExtra("url")
				: getIntent().getStringExtra(Config.MENU_NAME));
	}

	private class GetCustomMenuContentTask extends BaseAsyncTask<Integer, Void, CustomMenuContent> {

		@Override
		protected CustomMenuContent doInBackground(Integer... params) {
			try {
				return CustomMenuManager.getInstance().getById(params[0]);
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(CustomMenuContent content) {
			checkAndCloseDialog();
			if (isExceptionExist()) {
				// The error is shown only while the screen is between onResume and onPause.
				if (isInFront) {
					ErrorHelper.makeError(AbstractCustomActivity.this, ex, Config.errorTexts);
				}
			} else if (!TextUtils.isEmpty(content.url)) {
				mWebView.loadUrl(content.url);
			} else {
				// With no image URL the prefix is empty and only the content text is rendered; an
				// image is capped at the page width.
				String image = TextUtils.isEmpty(content.contentImageUrl) ? "" : "<img src=\"" + content.contentImageUrl
						+ "\" style=\"max-width: 100%\"/>";
				mWebView.loadDataWithBaseURL(null, HtmlHelper.urlToValidHtml(HtmlHelper.addMainColorStyle(image + content.content)),
						"text/html", "utf-8", null);
			}
		}
	}
}
