package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.pushnotification.adapter.PushNotificationAdapter;
import com.zalvivan.eventmanager.pushnotification.bc.PushNotificationConnector;
import com.zalvivan.eventmanager.pushnotification.bo.PushNotification;
import com.zalvivan.eventmanager.supportlibrary.Config;

/**
 * The push messages (Config.startPushNotification), under Init.pageText: the newest
 * Config.DOWNLOAD_PUSH_LIMIT messages the server sent to the app, each with its date and time
 * (Init.listItemViewIds: text, date, time).
 */
public abstract class AbstractPushNotificationActivity extends AbstractListActivity<PushNotification[]> {

	@Override
	protected String getPageHeaderText() {
		return getString(mInitCache.pageText);
	}

	@Override
	protected PushNotification[] loadRows() throws Exception {
		return new PushNotificationConnector().getPushNotifications(Config.DOWNLOAD_PUSH_LIMIT);
	}

	@Override
	protected ListAdapter createAdapter(PushNotification[] notifications) {
		PushNotificationAdapter.Init row = new PushNotificationAdapter.Init();
		row.layoutId = mInitCache.listItemLayout;
		row.textTextViewId = mInitCache.listItemViewIds[0];
		row.dateTextViewId = mInitCache.listItemViewIds[1];
		row.timeTextViewId = mInitCache.listItemViewIds[2];
		return new PushNotificationAdapter(this, row, notifications);
	}
}
