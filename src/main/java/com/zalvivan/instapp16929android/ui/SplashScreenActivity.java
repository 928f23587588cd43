/*
 * Supplies the splash screen's layout, background, status text, progress bar and version view,
 * plus the strings for the subscription and update messages and the yes, no and ok dialog buttons.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.ui.AbstractSplashScreenActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The launcher: syncs, loads the config and design, then opens the main screen.
 */
public class SplashScreenActivity extends AbstractSplashScreenActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutScreenSplash = R.layout.splash;
		init.layoutBackgroundLayout = R.id.splash_background;
		init.SplashTextView = R.id.splash_text;
		init.SplashLayout = R.id.splash_status;
		init.SplashProgressbar = R.id.splash_progress;
		init.splashBackgroundDrawable = R.drawable.splash_background;
		// The subscription and update strings are the same resources that MainActivity hands its
		// base class.
		init.hasNoSubscriptionText = R.string.no_subscription;
		init.updateAvailableText = R.string.update_available;
		init.wantToUpdateText = R.string.want_to_update;
		init.dialogYes = R.string.yes;
		init.dialogNo = R.string.no;
		init.dialogOk = R.string.ok;
		init.versionTextViewId = R.id.splash_version;
		init.SplashToMain = new Intent(this, MainActivity.class);
		return init;
	}
}
