package com.zalvivan.eventmanager.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.SocialShareManager;
import com.zalvivan.eventmanager.supportlibrary.imageloader.ImageLoader;

/**
 * Base of the app's screens. The subclass sets its content view before calling onCreate; the
 * header, its buttons, the background and the banner are then found by the view ids in Config.
 * Only the home and search buttons show by default; each screen turns on the others it uses.
 */
public abstract class AbstractParentActivity extends FragmentActivity {

	/** True between onResume and onPause: dialogs are shown only then. */
	protected boolean isInFront = false;

	protected View mShareButton;
	protected ImageView mFavoritButton;
	protected View mSyncDialogButton;
	protected View mMyEventSettingsButton;
	protected ViewGroup mBackgroundLayout;
	protected ProgressDialog mDialog;
	protected ImageLoader mImageLoader;

	private View mHomeButton;
	private View mSearchButton;
	private View mPushNotificationButton;
	private View mBanner;
	private TextView mPageText;

	/** The downloaded backgrounds, null for the built-in ones. */
	private static Drawable mBackground;
	private static Drawable mHomeBackground;
	private static boolean mIsBackgroundsLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageLoader = new ImageLoader(this, Config.APP_ICON, Config.errorTexts);

		mBackgroundLayout = (ViewGroup) findViewById(Config.layoutBackgroundLayout);
		mPageText = (TextView) findViewById(Config.pageText);
		mShareButton = findViewById(Config.shareButton);
		mFavoritButton = (ImageView) findViewById(Config.favoriteButton);
		mSyncDialogButton = findViewById(Config.syncButton);
		mMyEventSettingsButton = findViewById(Config.myEventSettingsButton);
		mHomeButton = findViewById(Config.homeButton);
		mSearchButton = findViewById(Config.searchButton);
		mPushNotificationButton = findViewById(Config.pushNotificationButton);
		mBanner = findViewById(Config.bannerImageView);

		setHeaderButton(mHomeButton, Config.HeaderToMain);
		setHeaderButton(mSearchButton, Config.HeaderToSearch);
		setHeaderButton(mPushNotificationButton, Config.startPushNotification);
		mShareButton.setVisibility(View.GONE);
		mFavoritButton.setVisibility(View.GONE);
		mSyncDialogButton.setVisibility(View.GONE);
		mMyEventSettingsButton.setVisibility(View.GONE);
		mPushNotificationButton.setVisibility(View.GONE);
		mBanner.setVisibility(View.GONE);
		setBackground(false);
	}

	private void setHeaderButton(View button, final Intent target) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(target);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInFront = true;
	}

	@Override
	protected void onPause() {
		isInFront = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		checkAndCloseDialog();
		super.onDestroy();
	}

	/**
	 * The header's title; null hides it.
	 */
	public void setPageHeaderText(String text) {
		mPageText.setText(text);
		mPageText.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * The main screen's header: the sync button instead of the home button.
	 */
	public void setPageLayout(boolean isMainPage) {
		mHomeButton.setVisibility(isMainPage ? View.GONE : View.VISIBLE);
		mSyncDialogButton.setVisibility(isMainPage ? View.VISIBLE : View.GONE);
	}

	public void setNotificationsButton(boolean visible) {
		mPushNotificationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSearchButton(boolean visible) {
		mSearchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMyEventSettingsButton(boolean visible) {
		mMyEventSettingsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * An event's buttons: share, when event sharing is enabled. The favourite button shows once
	 * the screen knows whether the event is a favourite.
	 */
	public void setFavouriteAndShareButtons(boolean visible) {
		mShareButton.setVisibility(visible && SocialShareManager.getInstance().isEventShareEnabled() ? View.VISIBLE : View.GONE);
	}

	public void setBanner(boolean hasBanner) {
		mBanner.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
	}

	/**
	 * The home screen's background, or the one of the other screens: the downloaded image when
	 * there is one, the built-in drawable otherwise.
	 */
	@SuppressWarnings("deprecation")
	public void setBackground(boolean isHome) {
		setBackgroundsDrawable(false);
		Drawable downloaded = isHome ? mHomeBackground : mBackground;
		if (downloaded != null) {
			mBackgroundLayout.setBackgroundDrawable(downloaded);
		} else {
			mBackgroundLayout.setBackgroundResource(isHome ? Config.mainbackgroundDrawable : Config.backgroundDrawable);
		}
	}

	/**
	 * Loads the downloaded backgrounds on first use, and again with reload, after a sync stored new
	 * ones.
	 */
	public static void setBackgroundsDrawable(boolean reload) {
		if (reload || !mIsBackgroundsLoaded) {
			mBackground = fromPath(PreferencesConnector.getInstance().getBackgroundImageUrl());
			mHomeBackground = fromPath(PreferencesConnector.getInstance().getHomeBackgroundImageUrl());
			mIsBackgroundsLoaded = true;
		}
	}

	private static Drawable fromPath(String path) {
		return TextUtils.isEmpty(path) ? null : Drawable.createFromPath(path);
	}

	/**
	 * Opens the loading dialog unless it is open already.
	 */
	public void checkAndRunDialog() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
			mDialog.setMessage(getText(Config.loading));
			mDialog.setCancelable(false);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * Closes the loading dialog if it is open.
	 */
	public void checkAndCloseDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Shows the image of url in imageView; a tap on it shows it enlarged.
	 */
	public void enlargeImage(ImageView imageView, ProgressBar progressBar, final String url) {
		mImageLoader.DisplayImage(url, imageView, progressBar, 250, true, true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(AbstractParentActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				ImageView large = new ImageView(AbstractParentActivity.this);
				dialog.setContentView(large);
				large.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				mImageLoader.DisplayImage(url, large, null, 800, true, true);
				dialog.show();
			}
		});
	}
}
