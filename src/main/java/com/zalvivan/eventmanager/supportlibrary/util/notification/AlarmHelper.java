package com.zalvivan.eventmanager.supportlibrary.util.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the reminder of a favourite event, identified by the event id alone: AlarmReceiver
 * shows it as a notification when the alarm fires. The reminder reads "title - text"; title2
 * (the callers pass the event name twice) is not shown.
 */
public class AlarmHelper {

	public void setAlarm(String text, String title, String title2, int id, long triggerAtMillis, Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(AlarmReceiver.KEY_TEXT, text);
		intent.putExtra(AlarmReceiver.KEY_TITLE, title);
		intent.putExtra(AlarmReceiver.KEY_ID, id);
		getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, getPendingIntent(id, intent, context));
	}

	/**
	 * The texts are not needed: the alarm of the id is cancelled whatever they are.
	 */
	public void stopAlarm(String text, String title, String title2, int id, Context context) {
		getAlarmManager(context).cancel(getPendingIntent(id, new Intent(context, AlarmReceiver.class), context));
	}

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * The id is the request code, so the intents of two events are told apart by it alone.
	 */
	private static PendingIntent getPendingIntent(int id, Intent intent, Context context) {
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
