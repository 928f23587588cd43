/*
 * Holds app-wide settings as public static fields that other code assigns and reads. They include
 * view and resource ids, menu labels, Intents for navigation, service keys and page-indicator
 * styling. The class is abstract and has no methods, so it works only as a shared namespace and
 * cannot be created directly. Fields without an initializer start at 0, null or false, so the code
 * that fills them must run before any reader. For example, it must run before a
 * SpecialAdapterVenue is built, since that passes APP_ICON and errorTexts to its ImageLoader.
 * Every write is seen by all classes in the process.
 */
package com.zalvivan.eventmanager.supportlibrary;

import android.content.Intent;

import com.zalvivan.eventmanager.supportlibrary.bo.AdBanner;

public abstract class Config {
	
	//HEADER
	public static int headerTextView;
	public static int headerLeftButton;
	public static int headerRightButton;
	//PUSHNOTIFICATION
	public static int pushNotificationButton;
	
	//MENU
	public static String MENUStringEvent;
	public static String MENUStringMyEvent;
	public static String MENUStringActor;
	public static String MENUStringVideo;
	public static String MENUStringPhoto;
	public static String MENUStringNews;
	public static String MENUStringFeedback;
	public static String MENUStringInfo;
	public static String MENUStringSocial;
	public static String MENUStringSponsor;
	public static String MENUStringMusic;
	public static String MENUStringLocation;
	public static String MENUStringShare;
	public static String MENUStringSecurity;
	public static String MENUStringSettings;
	public static String MENUStringSearch;

	/**
	 * Which of the six MenuLayout arrangements the menu uses; null until assigned.
	 */
	public static MenuLayout menuLayout;
	
	//ANIMATION
	public static boolean IS_ANIMATION;
	
	public static int layoutBackgroundLayout;
	
	public static int loading;
	
	
	public static int detailGreyColor;
	public static int groupIndicatorExpand;
	public static int groupIndicatorCollapse;
	
	/**
	 * SpecialAdapterVenue passes this to ImageLoader.DisplayImage as the size for list icons; it
	 * stays 0 if never set.
	 */
	public static int LIST_IMAGE_SIZE;
	
	
	//BUTTON SELECTORS
	public static int calBtnSelector;
	public static int listitemSelector;
	/**
	 * SpecialAdapterVenue hands both row values to View.setBackgroundResource, light for even
	 * positions and dark for odd. They must therefore hold valid resource ids before any venue
	 * list is drawn.
	 */
	public static int colorLightListitem;
	public static int colorDarkListitem;
	
	//BACKGROUND DRAWABLE
	public static int backgroundDrawable;
	
	//DATE FORMAT
	public static int dayNamesStringArray;
	public static int monthNamesStringArray;
	public static int monthNamesShort;
	
	public static int myEventSettingsButton;
	
	//CALENDAR
	public static int calActAndEventSelector;
	public static int calBtnActDaySelector;
	public static int calBtnMyFavoriteSelector;
	public static int calDayCellLayout;
	public static int calDisabledColor;
	public static int calGreyNumberColor;
	public static int calMainLayout;
	public static int calMarginHorizontalLayout;
	public static int calMarginVerticalLayout;
	public static int calNameOfDayCellLayout;
	
	//BUTTON ICON DRAWABLES
	public static int shareButton;
	public static int homeButton;
	public static int syncButton;
	public static int favoriteButton;
	public static int favoriteButtonIcon;
	public static int favoriteButtonIconActive;
	public static int searchButton;
	
	public static String socialFacebook;
	public static String socialTwitter;
	public static String socialFoursquare;
	public static String share;
	public static String socialshare_success;
	public static String socialshare_failed;
	
	//MENU
	public static int updateAvailableText;
	public static int wantToUpdateText;
	public static int custom_alert_list_item;
	public static int custom_alert_list_item_icon;
	public static int custom_alert_list_item_text;
	public static int menuitem_list;
	public static int menuitem_grid_rightmargin;
	public static int menuitem_grid_nomargin;
	public static int menurow_grid;
	public static int menurow_grid_layout;
	public static int menu_grid_separator;
	public static int menuicon;
	public static int menuicon_grid;
	public static int menutext;
	public static int menutext_grid;
	public static int cellloading;
	
	
	public static int dialogYes;
	public static int dialogNo;
	
	public static boolean isSuccessCheckInFoursquare;
	/**
	 * Explicitly starts false. isSuccessCheckInFoursquare above has no initializer but also
	 * defaults to false.
	 */
	public static boolean isCheckInFoursquare = false;
	public static int calendarTable;
	
	public static String checkoutText;
	
	/**
	 * This array, errorTexts, mGoogleAccountsId, FACEBOOK_PERMISSIONS and the indicator arrays
	 * are null until assigned; indexing them earlier throws NullPointerException.
	 */
	public static int[] locationAlertDialogText;
	
	public static int twitterPostResponse;
	public static String twitterDuplicateStatusError;
	
	public static int API_LEVEL;
	
	public static Class<?> EventClass;
	
	/**
	 * Each navigation Intent is a single shared object, null until assigned. Every caller gets the
	 * same instance, so any change one caller makes, such as added extras, is seen by all later
	 * users.
	 */
	public static Intent startMain; 
	public static Intent startEventList; 
	public static Intent startMyEventList;
	public static Intent startFeedBack; 
	public static Intent startActorList; 
	public static Intent startPhotoList; 
	public static Intent startVideoList; 
	public static Intent startNewsList; 
	public static Intent startSponsorList; 
	public static Intent startMusicList; 
	public static Intent startInfo;
	public static Intent startSettings; 
	public static Intent startLocationList; 
	public static Intent startSocial; 
	public static Intent startFeedList; 
	public static Intent startFeedDetail; 
	public static Intent startSecurity; 
	public static Intent startPushNotification;
	
	public static boolean IS_DEVMODE;
	public static String DEFAULT_GOOGLE_ANALYTICS_TRACKER_ID;
	public static int GOOGLE_ANALYTICS_DISPATCH_PERIOD_IN_SECOND;
	
	public static Intent HeaderToMain;
	public static Intent HeaderToSearch;
	
	
	public static int APP_NAME;
	/**
	 * Passed, together with errorTexts, to the ImageLoader constructor in SpecialAdapterVenue.
	 */
	public static int APP_ICON;
	
	public static int pageText;
	public static int sendmailText;
	public static int FEEDBACK_SEND_TOAST;
	public static int crossDrawable;
	
	public static int mainbackgroundDrawable;
	
	public static int layoutSyncDialog;
	public static int syncDialogProgressBar;
	public static int syncDialogTextView;
	public static int syncStart;
	public static int syncDownload;
	public static int syncInstall;
	public static int syncFinish;
	public static int syncFailed;
	public static int bannerImageView;
	
	/**
	 * Null until assigned; SpecialAdapterVenue passes it to every ImageLoader it creates.
	 */
	public static int[] errorTexts;
	
	/**
	 * Starts at 25, unlike most numeric fields here, which stay 0 until set. It is not final, so
	 * any class may change it at runtime.
	 */
	public static int DOWNLOAD_PUSH_LIMIT = 25;
	
	public static String twitter_CONSUMER_KEY;
	public static String twitter_CONSUMER_SECRET;
	public static String Twitter_CALLBACK_URL;
	
	public static String FourSquare_CALLBACK_URL;
	public static String foursquare_CLIENT_ID;
	public static String foursquare_CLIENT_SECRET;
	
	public static Intent notificationtoActivity;
	/**
	 * Same string as SpecialAdapterVenue.KEY_ID, so either constant names the same extra or map
	 * key.
	 */
	public static final String notificationtoActivity_KEY_ID = "KEY_ID";
  
	/**
	 * These keys are compile-time constant strings, so the compiler copies their values into the
	 * classes that use them. Changing one only takes effect in classes that are recompiled.
	 */
	public final static String MENU_NAME = "menu_name";
	public final static String MENU_ID = "menu_id";
	public static final String FAVORITES_NOTIFICATION = "favorite_notification";
	public static final String FAVORITES_NOTIFICATION_TIME = "favorite_notification_time";
	public static final String IMAGEURL = "image_url_to_webview";
	public static final String MESSAGE_NOTIFICATION = "message_notification";
	/**
	 * Same value as SETTINGS_FIRST_START further down, so both constants address one and the same
	 * stored key.
	 */
	public static final String PREVIOUS_SYNC_ENDED = "settings_first_start";
	public static final String DATA_NOTIFICATION = "data_notification";
	
	public static int DB_VERSION;
	public static int DB_NAME;
	
	public static int CONNECTION_TIMEOUT_IN_MILLISEC;
	
	public static String SUPPORT_EMAIL_DOMAIN;
	
	public static int[] mGoogleAccountsId;
	
	/**
	 * Starts true. Once any class assigns false, every reader sees false for the rest of the
	 * process.
	 */
	public static boolean isFirstShow = true;
	
	public static final String PUSH_API_ID = "YOUR_PUSH_SENDER_ID";
	
	//ADVANCED SEARCH
	public static boolean AdvancedSearch;
	public static String AdvancedSearch_KeySeparator;
	
	//WEB SERVICE URL
	public static String WEB_SERVICE_URL;
	
	public static String FACEBOOK_APP_ID;
	public static String[] FACEBOOK_PERMISSIONS;
	public static String SOCIAL_SHARE_DOMAIN;
	
	public static String TwitPic_API_KEY;
	
	/**
	 * Equal to PREVIOUS_SYNC_ENDED. Changing either string splits what is now a single key into
	 * two.
	 */
	public final static String SETTINGS_FIRST_START = "settings_first_start";
	
	public static AdBanner banners;

	public static int vpiTitlePageIndicatorStyle;
	public static int vpiCirclePageIndicatorStyle;
	
	public static int vpi__tab;
	public static Intent startCustom;
	
	public static int CirclePageIndicator_orientation;

	public static int CirclePageIndicator_strokeColor;

	public static int CirclePageIndicator_strokeWidth;

	public static int CirclePageIndicator_fillColor;

	public static int CirclePageIndicator_radius;

	public static int CirclePageIndicator_snap;

	public static int CirclePageIndicator_centered;
	
	public static int CirclePageIndicator_pageColor;
	
	public static int Widget_CirclePageIndicator;
	
	public static int default_circle_indicator_radius;
	
	public static int default_circle_indicator_stroke_width;
	
    public static int default_circle_indicator_orientation;
    
    public static int default_circle_indicator_snap;
	
	public static int default_circle_indicator_centered;
	
	public static int default_circle_indicator_stroke_color;
	
	public static int default_circle_indicator_page_color;
	
	public static int default_circle_indicator_fill_color;
	
	public static int[] CirclePageIndicator;
	
	public static int[] TitlePageIndicator;
	
	public static int default_title_indicator_footer_line_height;

	public static int default_title_indicator_footer_indicator_height;

	public static int default_title_indicator_footer_indicator_style;

	public static int default_title_indicator_footer_indicator_underline_padding;

	public static int default_title_indicator_footer_padding;

	public static int default_title_indicator_selected_bold;

	public static int default_title_indicator_text_size;

	public static int default_title_indicator_text_color;

	public static int default_title_indicator_selected_color;

	public static int default_title_indicator_footer_color;

	public static int default_title_indicator_title_padding;

	public static int default_title_indicator_clip_padding;

	public static int default_title_indicator_top_padding;
	
	public static int TitlePageIndicator_footerIndicatorStyle;
	
	public static int Widget_TitlePageIndicator;
	
	public static int TitlePageIndicator_footerLineHeight;
	
	public static int TitlePageIndicator_footerIndicatorHeight;
	
	public static int TitlePageIndicator_footerIndicatorUnderlinePadding;
	
	public static int TitlePageIndicator_footerPadding;
    
    public static int TitlePageIndicator_selectedBold;
	
	public static int TitlePageIndicator_textSize;
	
	public static int TitlePageIndicator_textColor;
 
	public static int TitlePageIndicator_selectedColor;
	
	public static int TitlePageIndicator_footerColor;

	public static int TitlePageIndicator_titlePadding;
	
	public static int TitlePageIndicator_clipPadding;
	
	public static int TitlePageIndicator_topPadding;
	
	/**
	 * Six menu arrangements. values() and ordinal() follow this order, so adding or reordering
	 * constants changes each ordinal.
	 */
	public static enum MenuLayout {
		LIST, VGRID, LEFT, TOP, RIGHT, BOTTOM
	}
	
	/**
	 * Static strings for version, URL, URL text and name, all null until assigned. The nested
	 * class only groups them under the BrandLabel name.
	 */
	public static final class BrandLabel {
		public static String VERSION;
		public static String URL;
		public static String URL_TEXT;
		public static String NAME;
	}
}
