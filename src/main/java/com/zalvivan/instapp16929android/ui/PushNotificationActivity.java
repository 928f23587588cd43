/*
 * Shows the received push messages in the shared list screen, one row per message with its name,
 * date and time.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractPushNotificationActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The push messages the app was sent.
 */
public class PushNotificationActivity extends AbstractPushNotificationActivity {

	@Override
	public Init getInit() {
		Init init = ListInit.create(R.layout.push_notification_row, R.id.row_name, R.id.row_date, R.id.row_time);
		// Set after create, which fills only the shared list fields.
		init.pageText = R.string.messages;
		return init;
	}
}
