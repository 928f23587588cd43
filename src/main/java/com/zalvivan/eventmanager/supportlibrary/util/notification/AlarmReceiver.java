package com.zalvivan.eventmanager.supportlibrary.util.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvivan.eventmanager.supportlibrary.Config;

/**
 * Receives the alarm of a favourite event and shows its reminder. Tapping the reminder opens
 * Config.notificationtoActivity with the event id.
 */
public class AlarmReceiver extends BroadcastReceiver {

	static final String KEY_TEXT = "text";
	static final String KEY_TITLE = "title";
	static final String KEY_ID = Config.notificationtoActivity_KEY_ID;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent contentIntent = new Intent(Config.notificationtoActivity);
		contentIntent.putExtra(Config.notificationtoActivity_KEY_ID, intent.getIntExtra(KEY_ID, -1));
		NotificationHelper.sendNotification(context,
				intent.getStringExtra(KEY_TITLE) + " - " + intent.getStringExtra(KEY_TEXT), contentIntent);
	}
}
