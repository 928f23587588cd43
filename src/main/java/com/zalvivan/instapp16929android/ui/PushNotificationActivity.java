package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.pushnotification.adapter.PushNotificationAdapter;
import com.zalvivan.eventmanager.ui.AbstractPushNotificationActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The push messages the app was sent.
 */
public class PushNotificationActivity extends AbstractPushNotificationActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.pageText = R.string.messages;
		init.listViewId = R.id.list_view;
		init.listItem = new PushNotificationAdapter.Init();
		init.listItem.layoutId = R.layout.push_notification_row;
		init.listItem.textTextViewId = R.id.row_name;
		init.listItem.dateTextViewId = R.id.row_date;
		init.listItem.timeTextViewId = R.id.row_time;
		return init;
	}
}
