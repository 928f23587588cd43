/*
 * Handles GCM callbacks. A new registration id starts a PushRegistrationThread, unless an earlier
 * one is still running. When message notifications are enabled, an incoming message becomes a
 * notification that opens SplashScreenActivity with a flag. Unregistration and errors are only
 * logged.
 */
package com.zalvivan.instapp16929android;

import android.content.Context;
import android.content.Intent;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.PushRegistrationThread;
import com.zalvivan.eventmanager.supportlibrary.util.notification.NotificationHelper;
import com.zalvivan.instapp16929android.ui.SplashScreenActivity;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	static Logger Log = new Logger(GCMIntentService.class);

	private PushRegistrationThread mRegistrationThread;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		// This thread is created but never started, so isAlive is false and the first onRegistered
		// goes ahead.
		mRegistrationThread = new PushRegistrationThread(null);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("Push registered: " + registrationId);
		// A registration arriving while the previous thread is still alive is only logged, and its
		// id is not sent.
		if (!mRegistrationThread.isAlive()) {
			mRegistrationThread = new PushRegistrationThread(registrationId);
			mRegistrationThread.start();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("Push unregistered: " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent messageIntent) {
		Log.d("Push message: " + messageIntent.getStringExtra("message"));

		if (PreferencesConnector.getInstance().getMessageNotification()) {

			Intent intent = new Intent(context, SplashScreenActivity.class);
			// Tells SplashScreenActivity to continue on to the push notification screen.
			intent.putExtra("GO_TO_PUSH_NOTIFICATION_ACTIVITY", true);

			NotificationHelper.sendNotification(context, messageIntent.getStringExtra("message"), intent);
		}

	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("Push error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Keeps the base class's default decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}

}
