package com.zalvivan.eventmanager.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.pushnotification.adapter.PushNotificationAdapter;
import com.zalvivan.eventmanager.pushnotification.bc.PushNotificationConnector;
import com.zalvivan.eventmanager.pushnotification.bo.PushNotification;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

/**
 * The push messages (Config.startPushNotification): the newest Config.DOWNLOAD_PUSH_LIMIT messages
 * the server sent to the app, each with its date and time.
 */
public abstract class AbstractPushNotificationActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractPushNotificationActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int pageText;
		public int listViewId;
		public PushNotificationAdapter.Init listItem;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(getString(mInitCache.pageText));
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetPushNotificationsTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(getString(mInitCache.pageText));
	}

	private class GetPushNotificationsTask extends BaseAsyncTask<Void, Void, PushNotification[]> {

		@Override
		protected PushNotification[] doInBackground(Void... params) {
			try {
				return new PushNotificationConnector().getPushNotifications(Config.DOWNLOAD_PUSH_LIMIT);
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(PushNotification[] notifications) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetPushNotificationsTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractPushNotificationActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new PushNotificationAdapter(AbstractPushNotificationActivity.this, mInitCache.listItem, notifications));
			}
		}
	}
}
