/*
 * Runs the splash screen as a chain of background tasks that ends by opening the main screen.
 * onCreate binds the views from the subclass's Init and starts push registration. Each onResume
 * starts the chain again with DoSyncTask. If an update is available, DoDownloadTask shows the
 * progress views and downloads. Both branches then run DoProgramData, which applies the config
 * flags and, when there is no subscription, holds the chain behind a one-button dialog.
 * DoGetDesignTask then sets the colours and calls startMainActivity, which finishes the splash.
 * Every step checks isFinishing first and does nothing more if the activity is closing.
 */
package com.zalvivan.eventmanager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MicrositeManager;
import com.zalvivan.eventmanager.supportlibrary.bl.PushRegistrationThread;
import com.zalvivan.eventmanager.supportlibrary.bl.SocialShareManager;
import com.zalvivan.eventmanager.supportlibrary.bo.AppConfig;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;
import com.zalvivan.eventmanagersync.bl.GetConfigDataTask;
import com.zalvivan.eventmanagersync.bl.GetDesignDataTask;
import com.zalvivan.eventmanagersync.bl.IsSyncTask;
import com.zalvivan.eventmanagersync.bl.SyncDataManager;
import com.zalvivan.eventmanagersync.bl.SyncTask;
import com.zalvivan.eventmanagersync.bo.Design;
import com.google.android.gcm.GCMRegistrar;

public abstract class AbstractSplashScreenActivity extends Activity {

	static Logger				Log							= new Logger(AbstractSplashScreenActivity.class);
	public static final String	GO_TO_PUSH_NOTIFICATION_ACTIVITY	= "GO_TO_PUSH_NOTIFICATION_ACTIVITY";

	private AlertDialog		mNoSubscribeDialog;
	/**
	 * Starts as an unstarted thread, so isAlive() is false and the first call with a stored id
	 * replaces it with one that carries that id.
	 */
	private PushRegistrationThread	mRegistrationThread	= new PushRegistrationThread(null);
	private RelativeLayout	mSplashLayout;
	private TextView			mSplashTextView;
	private ProgressBar		mSplashProgressBar;
	private Init				mInitCache;

	abstract public Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.mInitCache = getInit();
		setContentView(mInitCache.layoutScreenSplash);
		super.onCreate(savedInstanceState);

		// SplashTextView
		mSplashTextView = (TextView) findViewById(mInitCache.SplashTextView);
		mSplashTextView.setText(Config.syncStart);

		// SplashBorder
		mSplashLayout = (RelativeLayout) findViewById(mInitCache.SplashLayout);

		// ProgressBar
		mSplashProgressBar = (ProgressBar) findViewById(mInitCache.SplashProgressbar);
		// The progress bar works in percent, 0 to 100, and DoDownloadTask's progress values are
		// set on it directly.
		mSplashProgressBar.setMax(100);
		mSplashProgressBar.setProgress(0);

		((TextView) findViewById(mInitCache.versionTextViewId)).setText(Config.BrandLabel.VERSION);

		setupPushRegistration();

	}

	private void setupPushRegistration() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());

		// With no stored id the device registers with GCM; with one, the id goes to a new
		// PushRegistrationThread unless one is already running.
		if (TextUtils.isEmpty(regId)) {
			GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
		} else {
			Log.d("Push already registration");
			if (!mRegistrationThread.isAlive()) {
				mRegistrationThread = new PushRegistrationThread(regId);
				mRegistrationThread.start();
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		Log.m("AbstractSplashScreenActivity", "onResume");
		setBackground();
		syncStatusVisibility(false);
		Log.d("Create new sync task");
		// A fresh chain starts on every resume, after the status views are hidden; they show again
		// only if a download begins.
		new DoSyncTask().execute();

	}

	@SuppressLint("NewApi")
	private void setBackground() {
		Log.m("AbstractSplashScreenActivity", "setBackground");
		RelativeLayout backgroundLayout = (RelativeLayout) findViewById(mInitCache.layoutBackgroundLayout);
		String url = PreferencesConnector.getInstance().getSplashBackgroundImageUrl();
		// A stored image path wins over the subclass's default drawable. The API check picks
		// setBackground from Jelly Bean on and the older setBackgroundDrawable below it.
		if (!TextUtils.isEmpty(url)) {
			if (Config.API_LEVEL >= Build.VERSION_CODES.JELLY_BEAN) {
				backgroundLayout.setBackground(Drawable.createFromPath(url));
			} else {
				backgroundLayout.setBackgroundDrawable(Drawable.createFromPath(url));
			}
		} else {
			backgroundLayout.setBackgroundResource(mInitCache.splashBackgroundDrawable);
		}
	}

	private class DoSyncTask extends IsSyncTask {

		@Override
		protected void onPostExecute(Boolean isUpdateAvailable) {
			super.onPostExecute(isUpdateAvailable);
			Log.m("AbstractSplashScreenActivity.DoSyncTask", "onPostExecute");
			if (isFinishing()) {
				Log.d("Activity finishing, so DoSyncTask finish too");
			} else {
				// Both outcomes reach startProgramDataTask: directly here, or after the download
				// finishes, whether it worked or not.
				if (isUpdateAvailable) {
					new DoDownloadTask().execute(getSyncResult());
				} else {
					startProgramDataTask();
				}

			}
		}
	}

	private class DoDownloadTask extends SyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The text, bar and border appear only when a download actually starts.
			syncStatusVisibility(true);

		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			Log.m("AbstractSplashScreenActivity.DoDownloadTask", "onPostExecute");
			if (isFinishing()) {
				Log.d("Activity finishing, so DoDownloadTask finish too");
			} else {
				if (success) {
					Log.d("Sync Finished");
					mSplashTextView.setText(Config.syncFinish);
					AbstractMainActivity.setBackgroundsDrawable(true);
				} else {
					Log.d("Sync failed");
					mSplashTextView.setText(Config.syncFailed);
				}
				// Runs after both success and failure, so a failed download still continues to
				// config and design.
				startProgramDataTask();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// progress[0] is taken as a percentage of the bar's max of 100.
			mSplashProgressBar.setProgress(progress[0]);
			super.onProgressUpdate(progress);
		}

	}

	private class DoProgramData extends GetConfigDataTask {
		@Override
		protected void onPostExecute(AppConfig result) {
			if (isFinishing()) {
				Log.d("Activity finishing, so DoProgramData finish too");
			} else {
				// Config is applied only when there is no exception and the result is not null,
				// but the subscription check below runs either way.
				if ((ex == null) && (null != result)) {
					MicrositeManager.getInstance().setMicrositeUrl(result.micrositeUrl);
					// Each flag counts as enabled only when it equals 1; 0 or any other value
					// disables it.
					SocialShareManager.getInstance().setFacebookEnabled(result.facebookEnabled == 1);
					SocialShareManager.getInstance().setTwitterEnabled(result.twitterEnabled == 1);
					SocialShareManager.getInstance().setFoursquareEnabled(result.foursquareEnabled == 1);
					SocialShareManager.getInstance().setAppShareEnabled(result.shareAppEnabled == 1);
					SocialShareManager.getInstance().setEventShareEnabled(result.shareEventEnabled == 1);
				}

				// Without a subscription the chain waits for the dialog's only button, which is
				// also the only way on from there.
				if (SyncDataManager.getInstance().getHasSubscription()) {
					startGlobalDesignTask();
				} else {
					Log.d("showHasNoSubscribeDialog");
					AlertDialog.Builder builder = new AlertDialog.Builder(AbstractSplashScreenActivity.this);
					// setCancelable(false) stops back or an outside tap from closing the dialog,
					// which would leave the design task unstarted.
					builder.setCancelable(false)
						.setMessage(mInitCache.hasNoSubscriptionText)
						.setPositiveButton(mInitCache.dialogOk, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								startGlobalDesignTask();
							}
						});

					mNoSubscribeDialog = builder.create();
					mNoSubscribeDialog.show();
				}

			}
		}
	}

	private class DoGetDesignTask extends GetDesignDataTask {
		@Override
		protected void onPostExecute(Design result) {
			Log.d("Design task finished");
			if (isFinishing()) {
				Log.d("Activity finishing, so DesignTask finish too");
			} else {
				if (isExceptionExist()) {
					Log.d("Error: " + ex.getMessage());
				} else if (null != result) {
					MicrositeManager.getInstance().setMicrositeImage(result.micrositeImageUrl);
					DesignManager.getInstance().setTextColor(Color.parseColor(result.mainTextColor));

					// Builds a translucent variant by putting alpha 0x5c in front of the RGB part.
					// Example: "#336699" gives "#5c336699", about 36% opacity. It assumes a
					// "#RRGGBB" value.
					DesignManager.getInstance().setAltTextTransparentColor(Color.parseColor("#5c" + result.altTextColor.substring(1)));

					DesignManager.getInstance().setAltTextColor(Color.parseColor(result.altTextColor));
					Log.d("Start mainActivity");
					// Reached only without an exception and with a non-null result; otherwise the
					// chain ends here and the splash stays open.
					startMainActivity();

				}
			}
		}
	}

	public void startProgramDataTask() {
		// Both the sync and download tasks call this, and it starts nothing once the activity is
		// finishing.
		if (!isFinishing()) {
			new DoProgramData().execute();
		}
	}

	private void startGlobalDesignTask() {
		new DoGetDesignTask().execute();
	}

	private void startMainActivity() {
		Bundle bundle = getIntent().getExtras();
		// A launch whose extras carry GO_TO_PUSH_NOTIFICATION_ACTIVITY set to true goes to the
		// push notification screen instead of the main one.
		if ((bundle != null) && (bundle.getBoolean(GO_TO_PUSH_NOTIFICATION_ACTIVITY, false))) {
			startActivity(Config.startPushNotification);
		} else {
			startActivity(mInitCache.SplashToMain);
		}
		// Finishing removes the splash from the back stack, so back does not return to it.
		finish();
	}

	/**
	 * Shows or hides the text, progress bar and border together.
	 */
	private void syncStatusVisibility(boolean visible) {
		mSplashTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
		mSplashProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		mSplashLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed on pause. The next onResume starts the whole chain again, and
		// that shows the dialog again if there is still no subscription.
		if (mNoSubscribeDialog != null && mNoSubscribeDialog.isShowing()) {
			mNoSubscribeDialog.dismiss();
		}
	}

	/**
	 * Resource ids and the main-screen Intent that a subclass fills in and returns from getInit().
	 */
	public class Init {
		public int	layoutScreenSplash;
		public int	layoutBackgroundLayout;
		public int	SplashTextView;
		public int	SplashLayout;
		public int	SplashProgressbar;
		public int	splashBackgroundDrawable;
		public int	hasNoSubscriptionText;
		public int	updateAvailableText;
		public int	dialogYes;
		public int	dialogNo;
		public int	dialogOk;
		public int	wantToUpdateText;
		public int	versionTextViewId;
		public Intent	SplashToMain;
	}

}
