package com.zalvivan.eventmanager.supportlibrary.util.ownviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's HTML texts and pages.
 */
public class OwnWebView extends WebView {

	public OwnWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Settings for showing a whole web page: scripts and zoom.
	 */
	public void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
	}

	/**
	 * Turns scripts, zoom and scroll bars on or off: off for a text shown as part of a screen.
	 */
	public void setEnableBrowserFeatures(Activity activity, boolean enable) {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(enable);
		settings.setBuiltInZoomControls(enable);
		setVerticalScrollBarEnabled(enable);
		setHorizontalScrollBarEnabled(enable);
		setExternalBrowserWebViewClient(!enable);
	}

	/**
	 * With true, a tapped link opens in the external browser; with false, in this view.
	 */
	public void setExternalBrowserWebViewClient(final boolean external) {
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!external) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				return true;
			}
		});
	}
}
