package com.zalvivan.instapp16929android;

import android.app.Application;
import android.os.Build;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

/**
 * The app: hands its context to the libraries and fills the Config fields they read from this
 * app's resources.
 */
public class EventApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ContextProvider.setContext(this);

		Config.API_LEVEL = Build.VERSION.SDK_INT;
		Config.APP_NAME = R.string.app_name;
		Config.APP_ICON = R.drawable.app_icon;
		Config.DB_NAME = R.string.db_name;
		Config.WEB_SERVICE_URL = getString(R.string.web_service_url);
		Config.CONNECTION_TIMEOUT_IN_MILLISEC = getResources().getInteger(R.integer.connection_timeout_in_millisec);
		Config.menuLayout = Config.MenuLayout.LIST;

		// Analytics
		Config.IS_DEVMODE = getResources().getBoolean(R.bool.is_devmode);
		Config.DEFAULT_GOOGLE_ANALYTICS_TRACKER_ID = getString(R.string.default_google_analytics_tracker_id);
		Config.GOOGLE_ANALYTICS_DISPATCH_PERIOD_IN_SECOND = getResources().getInteger(R.integer.google_analytics_dispatch_period_in_second);

		// Search
		Config.AdvancedSearch = getResources().getBoolean(R.bool.advanced_search);
		Config.AdvancedSearch_KeySeparator = getString(R.string.advanced_search_key_separator);
	}
}
