package com.zalvivan.eventmanager.supportlibrary.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalvivan.eventmanager.supportlibrary.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a status-bar notification under the app's name and icon, for push messages and event
 * reminders.
 */
public class NotificationHelper {

	private static final String CHANNEL_ID = "notifications";

	/** Starts from the clock, so the ids stay apart from those of an earlier run. */
	private static final AtomicInteger mNextId = new AtomicInteger((int) System.currentTimeMillis());

	/**
	 * Tapping the notification starts contentIntent.
	 */
	@SuppressWarnings("deprecation")
	public static void sendNotification(Context context, String message, Intent contentIntent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence appName = context.getText(Config.APP_NAME);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Each notification gets its own id, so one does not replace another, and its own request
		// code, so the extras of its intent are kept.
		int id = mNextId.incrementAndGet();
		builder.setSmallIcon(Config.APP_ICON)
				.setContentTitle(appName)
				.setContentText(message)
				.setTicker(message)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, contentIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}
}
