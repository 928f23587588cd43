/*
 * Runs once when the app process starts, before any screen. It registers this Application as the
 * libraries' context and then fills the static Config fields that the library screens and tasks
 * read. Some fields hold text already resolved with getString or getResources. Others hold bare
 * resource ids, such as APP_NAME, DB_NAME and the R.id and R.layout values, which whoever reads
 * them must resolve. Screens are registered as Intents built on this context, with the event
 * detail screen also given as a Class.
 */
package com.zalvivan.instapp16929android;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.instapp16929android.ui.ActorListActivity;
import com.zalvivan.instapp16929android.ui.CustomActivity;
import com.zalvivan.instapp16929android.ui.EventDetailActivity;
import com.zalvivan.instapp16929android.ui.EventListActivity;
import com.zalvivan.instapp16929android.ui.FeedDetailActivity;
import com.zalvivan.instapp16929android.ui.FeedListActivity;
import com.zalvivan.instapp16929android.ui.LocationListActivity;
import com.zalvivan.instapp16929android.ui.MainActivity;
import com.zalvivan.instapp16929android.ui.MyEventListActivity;
import com.zalvivan.instapp16929android.ui.NewsListActivity;
import com.zalvivan.instapp16929android.ui.PushNotificationActivity;
import com.zalvivan.instapp16929android.ui.SearchActivity;
import com.zalvivan.instapp16929android.ui.SecurityActivity;
import com.zalvivan.instapp16929android.ui.SponsorListActivity;

/**
 * The app: hands its context to the libraries and fills the Config fields they read from this
 * app's resources.
 */
public class EventApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Download.getDataRoute reads the cache folder through ContextProvider.getContext(), so
		// the context must be set before any download runs.
		ContextProvider.setContext(this);

		Config.API_LEVEL = Build.VERSION.SDK_INT;
		// VERSION and WEB_SERVICE_URL are stored as text, while APP_NAME, APP_ICON and DB_NAME on
		// the next lines are stored as resource ids.
		Config.BrandLabel.VERSION = getString(R.string.version);
		Config.APP_NAME = R.string.app_name;
		Config.APP_ICON = R.drawable.app_icon;
		Config.DB_NAME = R.string.db_name;
		Config.WEB_SERVICE_URL = getString(R.string.web_service_url);
		// Download and GetFeedTask use this one value, in milliseconds, as both the connect and
		// the read timeout.
		Config.CONNECTION_TIMEOUT_IN_MILLISEC = getResources().getInteger(R.integer.connection_timeout_in_millisec);
		Config.menuLayout = Config.MenuLayout.LIST;
		Config.IS_ANIMATION = true;
		Config.loading = R.string.loading;
		// Eight string ids, held in this order, covering the title, general, connection, data,
		// calendar and image errors, the OK button and the social login error.
		Config.errorTexts = new int[] { R.string.error_title, R.string.error_general, R.string.error_connection,
				R.string.error_data, R.string.error_calendar, R.string.error_image, R.string.ok, R.string.error_social_login };

		// Screens
		Config.startMain = new Intent(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP makes starting this return to a MainActivity already in the task
		// and finish the screens above it, instead of stacking another main screen on top.
		Config.HeaderToMain = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Config.startCustom = new Intent(this, CustomActivity.class);

		// Header, background and banner of every screen
		Config.layoutBackgroundLayout = R.id.background_layout;
		// Only view ids are stored here. The views themselves are looked up later, in whatever
		// layout the reading code has on screen.
		Config.pageText = R.id.header_page_text;
		Config.homeButton = R.id.header_home;
		Config.syncButton = R.id.header_sync;
		Config.pushNotificationButton = R.id.header_push_notification;
		Config.myEventSettingsButton = R.id.header_my_event_settings;
		Config.favoriteButton = R.id.header_favorite;
		Config.shareButton = R.id.header_share;
		Config.searchButton = R.id.header_search;
		Config.bannerImageView = R.id.banner;
		Config.backgroundDrawable = R.drawable.background;
		Config.mainbackgroundDrawable = R.drawable.main_background;

		// Sync
		Config.syncStart = R.string.sync_start;
		// Sync start, finish and failure are string ids, and the dialog gets its own layout with
		// the text and progress bar ids inside it.
		Config.syncFinish = R.string.sync_finish;
		Config.syncFailed = R.string.sync_failed;
		Config.layoutSyncDialog = R.layout.sync_dialog;
		Config.syncDialogTextView = R.id.sync_dialog_text;
		Config.syncDialogProgressBar = R.id.sync_dialog_progress;

		// Sharing
		Config.share = getString(R.string.share_title);
		Config.checkoutText = getString(R.string.checkout_text);
		Config.SOCIAL_SHARE_DOMAIN = getString(R.string.social_share_domain);
		Config.socialFacebook = getString(R.string.share_facebook);
		Config.socialTwitter = getString(R.string.share_twitter);
		Config.socialFoursquare = getString(R.string.share_foursquare);
		Config.socialshare_success = getString(R.string.share_success);
		Config.socialshare_failed = getString(R.string.share_failed);
		Config.twitterDuplicateStatusError = getString(R.string.twitter_duplicate);
		Config.crossDrawable = R.drawable.cross;
		// The Facebook, Twitter, TwitPic and Foursquare keys and callback addresses come from
		// string resources, so changing them needs no code change.
		Config.FACEBOOK_APP_ID = getString(R.string.facebook_app_id);
		// The Facebook permissions come from a string array resource.
		Config.FACEBOOK_PERMISSIONS = getResources().getStringArray(R.array.facebook_permissions);
		Config.twitter_CONSUMER_KEY = getString(R.string.twitter_consumer_key);
		Config.twitter_CONSUMER_SECRET = getString(R.string.twitter_consumer_secret);
		Config.Twitter_CALLBACK_URL = getString(R.string.twitter_callback_url);
		Config.TwitPic_API_KEY = getString(R.string.twitpic_api_key);
		Config.foursquare_CLIENT_ID = getString(R.string.foursquare_client_id);
		Config.foursquare_CLIENT_SECRET = getString(R.string.foursquare_client_secret);
		Config.FourSquare_CALLBACK_URL = getString(R.string.foursquare_callback_url);

		// Analytics
		Config.IS_DEVMODE = getResources().getBoolean(R.bool.is_devmode);
		Config.DEFAULT_GOOGLE_ANALYTICS_TRACKER_ID = getString(R.string.default_google_analytics_tracker_id);
		Config.GOOGLE_ANALYTICS_DISPATCH_PERIOD_IN_SECOND = getResources().getInteger(R.integer.google_analytics_dispatch_period_in_second);

		// Search
		Config.AdvancedSearch = getResources().getBoolean(R.bool.advanced_search);
		Config.AdvancedSearch_KeySeparator = getString(R.string.advanced_search_key_separator);

		// Sponsor detail, search, RSS feed list and entry
		Config.HeaderToSearch = new Intent(this, SearchActivity.class);
		Config.MENUStringSearch = getString(R.string.search);
		// Feed list and feed detail are separate Intents. FeedListActivity and FeedDetailActivity
		// supply their own layouts through getInit.
		Config.startFeedList = new Intent(this, FeedListActivity.class);
		Config.startFeedDetail = new Intent(this, FeedDetailActivity.class);
		Config.listitemSelector = R.color.list_item_pressed;
		Config.colorLightListitem = R.color.list_item_light;
		Config.colorDarkListitem = R.color.list_item_dark;
		Config.LIST_IMAGE_SIZE = getResources().getInteger(R.integer.list_image_size);

		// Actor, location, sponsor, news and security lists, push messages (and the location
		// detail and Foursquare venue list, which the main screen's Init opens)
		Config.startActorList = new Intent(this, ActorListActivity.class);
		Config.startLocationList = new Intent(this, LocationListActivity.class);
		Config.startSponsorList = new Intent(this, SponsorListActivity.class);
		Config.startNewsList = new Intent(this, NewsListActivity.class);
		Config.startSecurity = new Intent(this, SecurityActivity.class);
		Config.startPushNotification = new Intent(this, PushNotificationActivity.class);

		// Event list, event detail, my events with the calendar, actor detail
		Config.startEventList = new Intent(this, EventListActivity.class);
		Config.startMyEventList = new Intent(this, MyEventListActivity.class);
		// EventClass holds the detail screen as a Class, while notificationtoActivity holds the
		// same screen as an Intent.
		Config.EventClass = EventDetailActivity.class;
		Config.notificationtoActivity = new Intent(this, EventDetailActivity.class);
		Config.favoriteButtonIcon = R.drawable.favorite;
		Config.favoriteButtonIconActive = R.drawable.favorite_active;
		Config.groupIndicatorExpand = R.drawable.group_expand;
		Config.groupIndicatorCollapse = R.drawable.group_collapse;
		Config.calMainLayout = R.layout.calendar;
		Config.calendarTable = R.id.calendar_table;
		Config.headerTextView = R.id.calendar_header;
		Config.headerLeftButton = R.id.calendar_previous;
		Config.headerRightButton = R.id.calendar_next;
		Config.calDayCellLayout = R.layout.calendar_day;
		Config.calNameOfDayCellLayout = R.layout.calendar_day_name;
		Config.calMarginHorizontalLayout = R.layout.calendar_margin;
		// Both the horizontal and the vertical calendar margins use the same calendar_margin
		// layout.
		Config.calMarginVerticalLayout = R.layout.calendar_margin;
		Config.calBtnSelector = R.drawable.calendar_event_day;
		// Ordinary event days and favourite days share one drawable, so on the calendar they look
		// the same.
		Config.calBtnMyFavoriteSelector = R.drawable.calendar_event_day;
		Config.calActAndEventSelector = R.drawable.calendar_today_event;
		Config.calBtnActDaySelector = R.drawable.calendar_today;
		Config.calDisabledColor = R.color.calendar_disabled;
		// Unlike calDisabledColor, which is a colour resource, this grey colour is held as a
		// string resource id.
		Config.calGreyNumberColor = R.string.calendar_grey_number_color;
		Config.dayNamesStringArray = R.array.calendar_day_names;
		Config.monthNamesStringArray = R.array.calendar_month_names;
		Config.monthNamesShort = R.array.calendar_month_names_short;
	}
}
