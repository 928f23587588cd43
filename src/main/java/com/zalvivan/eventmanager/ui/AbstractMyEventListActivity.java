/*
 * Shows a user's favorite events on two pages of a ViewPager, a scrolling list and a month
 * calendar, with layout ids, strings, icons and the detail Intent supplied by a subclass through
 * getInit(). Each resume clears the list and starts a chain of async tasks: favorite ids, then
 * their event headers, then Google Calendar accounts, the checked account settings and that
 * month's calendar events, ending in day marks on the calendar. A tapped day runs the same account
 * chain but ends in a dialog merging that day's calendar events with matching favorites. The
 * settings button loads the accounts into a multi-choice dialog whose save re-marks the shown
 * month. Each task callback does nothing when the activity is finishing, and mClickDay holds the
 * year, month and day the queries use.
 */
package com.zalvivan.eventmanager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivan.eventmanager.exceptionlibrary.exception.CalendarArgumentException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.GetMenusTask;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar.GetCalendarSettingsTask;
import com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar.GetGoogleCalendarAccountListTask;
import com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar.GetGoogleCalendarEventTask;
import com.zalvivan.eventmanager.supportlibrary.bl.googlecalendar.SetSaveCalendarSettingsTask;
import com.zalvivan.eventmanager.supportlibrary.bo.CalendarConfig;
import com.zalvivan.eventmanager.supportlibrary.bo.CalendarDay;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarAccount;
import com.zalvivan.eventmanager.supportlibrary.bo.GoogleCalendarEvent;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.owncalendar.IOnCalendarEventListener;
import com.zalvivan.eventmanager.supportlibrary.owncalendar.IOnItemClickListener;
import com.zalvivan.eventmanager.supportlibrary.owncalendar.OwnCalendar;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.event.favorite.adapter.MyEventViewPagerAdapter;
import com.zalvivan.eventmanagercomponent.event.favorite.adapter.SpecialAdapterMyEvent;
import com.zalvivan.eventmanagercomponent.event.favorite.bl.GetFavoriteEventHeaders;
import com.zalvivan.eventmanagercomponent.event.favorite.bl.GetFavoritesTask;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Displays selected event datas
 *
 */
public abstract class AbstractMyEventListActivity extends AbstractParentActivity {

	//for send logs to logcat
	static Logger Log = new Logger(AbstractMyEventListActivity.class);

	// layout items
	private Button mFavoriteButton, mCalendarButton;
	/**
	 * Page 0 holds the favorite list and page 1 the calendar, as the tab buttons and
	 * onPageSelected both assume.
	 */
	private ViewPager mViewPager;
	private OwnListView mListView;
	public TextView mNoFavoritesTextView;
	public View mHeaderView;
	private SpecialAdapterMyEvent mSpecialAdapter;
	/**
	 * Passed to the list adapter once; later code mutates this same list in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private ArrayList<Event> mListArray = new ArrayList<Event>();
	private OwnCalendar mCalendar;
	/**
	 * Filled by the subclass's getInit() in onCreate; every view id, string and icon used here is
	 * read from it, so it must be set before any other setup step.
	 */
	private Init mInitCache;
	private AlertDialog mDayDialog;
	private View mClickedDayView;
	/**
	 * Year is kept as an offset from 1900 and month as 0-11, the java.util.Date convention, so
	 * readers add 1900 back to the year before querying.
	 */
	private Date mClickDay = new Date();
	/**
	 * Used only to read the current year and month when the activity is created.
	 */
	private Calendar cal = Calendar.getInstance();

	/**
	 * Set page layout and call super parent onCreate method
	 *
	 * @param savedInstanceState - the saved bundle
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getInit() runs first because the layout id passed to setContentView comes from it.
		mInitCache = getInit();
		setContentView(mInitCache.layoutMyEvent);
		super.onCreate(savedInstanceState);

		setPageHeaderText(Config.MENUStringMyEvent);
		setMyEventSettingsButton(true);

		//set clicked day chosen year and month
		mClickDay.setYear(cal.get(Calendar.YEAR) - 1900); // Date counts years from 1900
		mClickDay.setMonth(cal.get(Calendar.MONTH));

		initlayout();

		//GET ICONS
		new InitIcons().execute();
	}

	@Override
	protected void onResume() {
		// Hidden until GetFavoritesID decides whether any favorites exist.
		mNoFavoritesTextView.setVisibility(View.GONE);
		// Starts the load chain again on every resume, so the list and calendar marks reflect
		// favorites changed on other screens.
		updateList();

		// A static flag shared with SpecialAdapterMyEvent. It is set on every resume and cleared by
		// this list's scroll listener.
		SpecialAdapterMyEvent.firstPage = true;

		super.onResume();

		// Reports a screen view under the same name used for the page header.
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringMyEvent);
	}

	private void initlayout() {

		LinearLayout ln = (LinearLayout) findViewById( mInitCache.dividerLayout );
		ln.setBackgroundColor( DesignManager.getInstance().getAltTextTransparentColor() );

		mFavoriteButton = (Button) findViewById(mInitCache.favoriteButton);
		mFavoriteButton.setTextColor(DesignManager.getInstance().getTextColor());
		mFavoriteButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
		// A dark shadow is drawn offset by 2 px with radius 2; otherwise a 5 px radius glow with
		// no offset is used.
		if ( DesignManager.getInstance().isDarkShadow() ) {
			mFavoriteButton.setShadowLayer(2.0f, 2.0f, 2.0f,DesignManager.getInstance().getShadowColor() );
		} else {
			mFavoriteButton.setShadowLayer(5.0f, 0.0f, 0.0f,DesignManager.getInstance().getShadowColor() );
		}
		mCalendarButton = (Button) findViewById(mInitCache.calendarButton);
		mCalendarButton.setTextColor(DesignManager.getInstance().getTextColor());
		if ( DesignManager.getInstance().isDarkShadow() ) {
			mCalendarButton.setShadowLayer(2.0f, 2.0f, 2.0f, DesignManager.getInstance().getShadowColor() );
		} else {
			mCalendarButton.setShadowLayer(5.0f, 0.0f, 0.0f, DesignManager.getInstance().getShadowColor() );
		}

		mViewPager = (ViewPager) findViewById(mInitCache.viewPager);
		// The calendar's look comes entirely from createCalendarConfig, read once at construction.
		mCalendar = new OwnCalendar(this, true, createCalendarConfig());

		mMyEventSettingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled to stop repeated taps from starting several account loads. The dialog
				// buttons, its cancel or the no-account branch re-enable it.
				mMyEventSettingsButton.setClickable(false);
				// The flag pair (true, false) routes the account result to the settings dialog
				// path in GetGoogleCalendarAccount.
				new GetGoogleCalendarAccount(true, false).execute();
			}
		});

		//calendar onItemClickListener
		mCalendar.setOnItemClickListener(new IOnItemClickListener() {

			@Override
			public void onMonthClick(View v, int year, int month) {
				Log.d("Calendar month click");
			}

			@Override
			public void onDayClick(View v, Date d) {
				Log.d("Calendar day click");
				mClickedDayView = v;
				// The tapped day cell stays unclickable until the day's entries are shown or found none.
				mClickedDayView.setClickable(false);
				mClickDay = d;
				// The flag pair (false, true) routes the account result to the day-events path,
				// which reads mClickDay set just above.
				new GetGoogleCalendarAccount(false, true).execute();
			}
		});

		//calendar listener for event list
		mCalendar.setOnCalendarEventListener(new IOnCalendarEventListener() {

			@Override
			public void onMonthChanged(int newYear, int newMonth) {
				Log.d("Calendar event list");
				mClickDay.setDate(1); //a day past the new month's end would move mClickDay into the month after
				// The year and month go into mClickDay only after the day is set to 1. For
				// example, with mClickDay on January 31 and a move to February, setting the month
				// first gives February 31, which Date rolls over to early March.
				mClickDay.setYear(newYear - 1900);
				mClickDay.setMonth((newMonth - 1)); //in calendar 1-12, and in mClickDay 0-11
				// Both flags false selects the marking path, which queries the new month and
				// redraws the marks.
				new GetGoogleCalendarAccount(false, false).execute();
			}
		});

		try {
			//init calendar with empty array
			mCalendar.markDays(null);
		} catch (CalendarArgumentException e) {
			// A calendar argument error is only logged, so the calendar stays unmarked rather than
			// stopping the activity.
			Log.d("CalendarException: " + e.getMessage());
		}

		mFavoriteButton.setClickable( false ); //the list page is shown first
		mFavoriteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button of the page shown is highlighted and unclickable, while the other
				// button is cleared and clickable; onPageSelected applies the same states when the
				// user swipes.
				mFavoriteButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
				mCalendarButton.setBackgroundResource(0);
				mViewPager.setCurrentItem(0, true);
				mFavoriteButton.setClickable( false );
				mCalendarButton.setClickable( true );
			}
		});

		mCalendarButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCalendarButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
				mFavoriteButton.setBackgroundResource(0);
				mViewPager.setCurrentItem(1, true);
				mFavoriteButton.setClickable( true );
				mCalendarButton.setClickable( false );
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping pages does not go through the button listeners, so the same highlight
				// and clickable states are set here to keep them in step.
				if (position == 0) {
					mFavoriteButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
					mCalendarButton.setBackgroundResource(0);
					mFavoriteButton.setClickable( false );
					mCalendarButton.setClickable( true );
				} else if (position == 1) {
					mCalendarButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
					mFavoriteButton.setBackgroundResource(0);
					mFavoriteButton.setClickable( true );
					mCalendarButton.setClickable( false );
				}
			}
		});

		mListView = new OwnListView(this);
		mListView.setFastScrollEnabled(true);
		// A transparent cache color hint lets the list draw over its background while
		// scrolling.
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setSelector( Config.listitemSelector );

		//set empty header
		mHeaderView = getLayoutInflater().inflate(mInitCache.favoritesHeaderView, null, false);
		mNoFavoritesTextView = (TextView) mHeaderView.findViewById(mInitCache.noFavoritesTextView);
		mListView.addHeaderView(mHeaderView);
		//set adapter

		mSpecialAdapter = new SpecialAdapterMyEvent(this, mListArray, mInitCache.layoutListItem, new int[] { mInitCache.layoutListItemName,
				mInitCache.eventlistitemStartTextView,
				mInitCache.eventlistitemLocationsTextView,
				mInitCache.eventlistitemProgressbar,
				mInitCache.eventlistitemProgressbarLayout,
				mInitCache.eventlistitemLocationLayout,
				mInitCache.eventlistitemDayButton,
				mInitCache.eventlistitemLocationIcon });
		mListView.setAdapter(mSpecialAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Position 0 is the header, so row p maps to mListArray index p - 1; tapping
				// position 3 opens mListArray.get(2).
				if (position > 0) {
					// The same Intent instance from Init is reused for every tap, and its KEY_ID
					// extra is replaced each time.
					Intent intent = mInitCache.myEventToEventDetail;
					intent.putExtra("KEY_ID", mListArray.get(position - 1).id);
					startActivity(intent);
				}
			}
		});

		//clear the first page flag once the list is scrolled
		mListView.setOnScrollListener( new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Any scroll state change, including the start of a scroll, clears the shared flag
				// that onResume sets.
				SpecialAdapterMyEvent.firstPage = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		} );

		//Set CustomAdapter
		MyEventViewPagerAdapter viewAdapter = new MyEventViewPagerAdapter(this, mCalendar, mListView);
		// The pager adapter receives the already configured calendar and list views, so all
		// listeners above are attached before paging starts.
		mViewPager.setAdapter(viewAdapter);
	}

	//returns the set settings for the calendar
	private CalendarConfig createCalendarConfig(){
		// Copies the calendar's layout, selector, color and string values from the static Config
		// fields into a new CalendarConfig and adds the current text color from DesignManager.
		CalendarConfig calendarConfig = new CalendarConfig();
		calendarConfig.calActAndEventSelector = Config.calActAndEventSelector;
		calendarConfig.calBtnActDaySelector =  Config.calBtnActDaySelector;
		calendarConfig.calBtnMyFavoriteSelector = Config.calBtnMyFavoriteSelector;
		calendarConfig.calBtnSelector = Config.calBtnSelector;
		calendarConfig.calDayCellLayout = Config.calDayCellLayout;
		calendarConfig.calDisabledColor = Config.calDisabledColor;
		calendarConfig.calendarTable = Config.calendarTable;
		calendarConfig.calGreyNumberColor = Config.calGreyNumberColor;
		calendarConfig.calMainLayout = Config.calMainLayout;
		calendarConfig.calMarginHorizontalLayout = Config.calMarginHorizontalLayout;
		calendarConfig.calMarginVerticalLayout = Config.calMarginVerticalLayout;
		calendarConfig.calNameOfDayCellLayout = Config.calNameOfDayCellLayout;
		calendarConfig.dayNamesStringArray = Config.dayNamesStringArray;
		calendarConfig.headerLeftButton = Config.headerLeftButton;
		calendarConfig.headerRightButton = Config.headerRightButton;
		calendarConfig.headerTextView = Config.headerTextView;
		calendarConfig.mGoogleAccountsId = Config.mGoogleAccountsId;
		calendarConfig.monthNamesShort = Config.monthNamesShort;
		calendarConfig.monthNamesStringArray = Config.monthNamesStringArray;
		calendarConfig.mainTextColor = DesignManager.getInstance().getTextColor();
		return calendarConfig;
	}

	/**
	 * items and checks are parallel by index, and Config.mGoogleAccountsId must be aligned with
	 * them as well, as GetCalendarSettingsDialog fills all three from the same account list. The
	 * checks array is changed in place as boxes are toggled, so the save button reads the final
	 * choices.
	 */
	private void showSettingsDialog(final String[] items, final boolean[] checks) {
		AlertDialog.Builder settingsDialog = new AlertDialog.Builder(this);
		settingsDialog.setTitle(mInitCache.settingsDialogLabel);
		settingsDialog.setMultiChoiceItems(items, checks, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				checks[which] = isChecked;

			}
		});

		settingsDialog.setPositiveButton(mInitCache.settingsDialogSaveBtnText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ArrayList<GoogleCalendarAccount> accountlist = new ArrayList<GoogleCalendarAccount>();
				GoogleCalendarAccount item;

				// Only checked accounts go into the saved list. With items [A, B, C] and checks
				// [true, false, true], the list holds A and C with ids Config.mGoogleAccountsId[0]
				// and [2]; an unchecked item is built but never added.
				for (int i = 0; i < items.length; i++) {
					item = new GoogleCalendarAccount();
					if (checks[i]) {
						item.name = items[i];
						item.check = 1;
						item.id = Config.mGoogleAccountsId[i];
						accountlist.add(item);
					} else {
						item.check = 0;
					}
				}
				new SetSaveCalendarSettings().execute(accountlist);

				dialog.dismiss();
				// Re-enables the settings button that its click listener disabled.
				mMyEventSettingsButton.setClickable(true);
			}
		});

		settingsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Any key except search closes the dialog and re-enables the button, returning
				// false so the key still gets its default handling; the search key is consumed by
				// returning true.
				if ( keyCode != KeyEvent.KEYCODE_SEARCH) {
					dialog.dismiss();
					mMyEventSettingsButton.setClickable(true);
					return false;
				}
				return true;
			}
		});

		settingsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mMyEventSettingsButton.setClickable(true);
			}
		});

		settingsDialog.setCancelable(true);

		settingsDialog.show();

	}

	/**
	 * Requires a non-empty array, because the title is taken from the first entry's start date;
	 * the only caller checks the length first. All entries share the tapped day, so the first
	 * one's date stands for the whole dialog.
	 */
	private void showCalendarDayDialog(final GoogleCalendarEvent[] itemArray) {

		ListAdapter adapter = new ArrayAdapter<GoogleCalendarEvent>(this,
				android.R.layout.select_dialog_item, android.R.id.text1, itemArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);

				TextView tv = (TextView) v.findViewById(android.R.id.text1);

				// All-day entries show only the title; timed ones are prefixed with their start
				// time, as in a start time followed by " - Meeting".
				if (itemArray[position].allDay) {
					tv.setText(itemArray[position].title);
				} else {
					tv.setText(TimeConverter.getTimeOnlyDate(itemArray[position].startDate) + " - " + itemArray[position].title);
				}
				tv.setTextSize(18);
				tv.setCompoundDrawablesWithIntrinsicBounds(itemArray[position].icon, 0, 0, 0);
				final float scale = getResources().getDisplayMetrics().density;
				// Converts 5 dp to pixels, rounding to nearest: at density 2.0, 5 * 2.0 + 0.5 =
				// 10.5, cast to 10 px.
				int dp5 = (int) (5 * scale + 0.5f);
				tv.setCompoundDrawablePadding(dp5);
				return v;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(TimeConverter.getDateDate(itemArray[0].startDate));

		//OnClickListener, if favorite id != 0, go to EventDetailActivity
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Google calendar entries are given favoriteId 0 in GetDayGoogleCalendarEvent, so
				// only favorite entries open the detail screen.
				if (itemArray[which].favoriteId != 0) {
					Intent intent = mInitCache.myEventToEventDetail;
					intent.putExtra("KEY_ID", itemArray[which].favoriteId);
					startActivity(intent);
				}

			}
		});

		mDayDialog = builder.create();
		mDayDialog.setCanceledOnTouchOutside(true);
		// The day cell disabled in onDayClick becomes clickable again once its entries are ready
		// to show.
		mClickedDayView.setClickable(true);
		mDayDialog.show();

	}

	private void updateList() {
		// The list is emptied first because GetFavoritesEventHeaders appends with addAll; without
		// it each resume would add the same events again.
		mListArray.clear();
		new GetFavoritesID().execute();
	}

	/**
	 * Resource ids, the detail Intent, dialog strings and icon ids a subclass supplies; all fields
	 * are read as plain values with no checks.
	 */
	public class Init {
		public int layoutMyEvent, layoutListItem, layoutListItemName, dividerLayout;
		public int favoritesHeaderView, viewPager, noFavoritesTextView, favoriteButton, calendarButton, favoriteListView;
		public int eventlistitemStartTextView, eventlistitemLocationsTextView, eventlistitemDayButton;
		public int eventlistitemProgressbar, eventlistitemProgressbarLayout, eventlistitemLocationLayout, eventlistitemLocationIcon;
		public Intent myEventToEventDetail;
		public String settingsDialogLabel, settingsDialogSaveBtnText, noAccount;
		public int dayDialogFavoriteIcon, dayDialogCalendarIcon;
	}

	/**
	 * Called once in onCreate, before setContentView.
	 */
	public abstract Init getInit();

	//get icons task, setup they in adapter
	private class InitIcons extends GetMenusTask {

		@Override
		protected void onPostExecute(List<Menu> result) {
			// Results that arrive after the activity began finishing are dropped, so no view or
			// dialog is touched on a closing screen.
			if ( isFinishing() ) {
				Log.d("Activity finishing, so InitIcons finish too");
			}
			else {
				// Only the location menu type is handled. With customIconCount 1, the first
				// location menu sets the adapter's icon, setupedCount reaches 1, and the loop
				// stops without reading the rest.
				int setupedCount = 0;
				int customIconCount = 1;
				for (Menu menu : result) {
					switch (menu.menuType) {
					case location:
						mSpecialAdapter.setLocationIcon(MenuManager.getInstance().getMenuIcon(menu));
						setupedCount++;
						break;

					default:
						break;
					}
					if (setupedCount == customIconCount) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Use this class to get favorite's event ids, from No Favorites Header check does should display, after  favorite's event headers.
	 */
	private class GetFavoritesID extends GetFavoritesTask {
		@Override
		protected void onPostExecute(ArrayList<Integer> favoriteIds) {
			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetFavoritesID finish too");
			}
			else {				
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// With favorites, the headers are loaded next and that task starts the
					// calendar marking; with none, the empty-text header is shown, the list is
					// cleared and the calendar is still marked from Google Calendar events.
					if (favoriteIds.size() > 0) {
						mNoFavoritesTextView.setVisibility(View.GONE);
						new GetFavoritesEventHeaders().execute(favoriteIds);
					} else {
						mNoFavoritesTextView.setVisibility(View.VISIBLE);
						mNoFavoritesTextView.setTextColor( DesignManager.getInstance().getTextColor() );
						mListArray.clear();
						mSpecialAdapter.notifyDataSetChanged();
						new GetGoogleCalendarAccount(false, false).execute(); //mark the calendar days
					}
				}
				checkAndCloseDialog();
			}
		}
	}

	/**
	 * Loads the headers of the favorite events.
	 */
	private class GetFavoritesEventHeaders extends GetFavoriteEventHeaders {
		@Override
		protected void onPostExecute(ArrayList<Event> events) {

			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetFavoritesEventHeaders finish too");
			}
			else {	
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// The events are appended before the marking task starts, because that task's
					// result handler reads mListArray to add favorite days.
					mListArray.addAll(events);
					new GetGoogleCalendarAccount(false, false).execute(); //mark the calendar days
					mSpecialAdapter.notifyDataSetChanged();
				}
				checkAndCloseDialog();
			}

		}
	}

	/**
	 * Get all accounts from google calendar.
	 */
	private class GetGoogleCalendarAccount extends GetGoogleCalendarAccountListTask {

		/**
		 * Select which result path runs; if both are true, the settings path wins because it is
		 * checked first.
		 */
		boolean isDialogSettings, isDayCalendarDialog;

		public GetGoogleCalendarAccount(boolean isDialogSettings, boolean isDayCalendarDialog) {
			this.isDialogSettings = isDialogSettings;
			this.isDayCalendarDialog = isDayCalendarDialog;
		}

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarAccount> result) {

			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetGoogleCalendarAccount finish too");
			}
			else {	
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					if (isDialogSettings) {
						// A null account list means no accounts: the settings path shows a short
						// message and re-enables its button instead of opening an empty dialog.
						if (result != null) {
							new GetCalendarSettingsDialog(false, false).execute(result);
						} else {
							mMyEventSettingsButton.setClickable(true);
							Toast.makeText(ContextProvider.getContext(), mInitCache.noAccount, Toast.LENGTH_SHORT).show();
						}
					} else if (isDayCalendarDialog) {
						if (result == null) {
							// The day path goes on with an empty list so favorites on that day can
							// still be shown without any accounts.
							result = new ArrayList<GoogleCalendarAccount>();
						}
						new GetCalendarDayEvents(false, true).execute(result);
					} else {
						if (result != null) {
							new GetCalendarSettings(false, false).execute(result);
						} else {
							// With no accounts, the event task gets no account ids and an empty
							// date array; its result handler still adds favorite days for the
							// month the calendar shows.
							new GetGoogleCalendarEvent().execute(new int[][] { {}, {} }); //Mark the days which have favorite events
						}
					}
				}
				checkAndCloseDialog();
			}
		}
	}

	/**
	 * Get checked user's accounts, than do a query about google calendar's events.
	 */
	private class GetCalendarSettings extends GetCalendarSettingsTask {
		int ids[];

		public GetCalendarSettings(boolean isDialogSettings, boolean isDayCalendarDialog) {
			super(isDialogSettings, isDayCalendarDialog);
		}

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarAccount> result) {

			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetCalendarSettings finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// The ids array has one slot per account, and unchecked accounts leave their
					// slot at 0. For accounts with ids 4 (checked) and 7 (unchecked), ids becomes
					// {4, 0}.
					ids = new int[result.size()];
					for (int i = 0; i < result.size(); i++) {
						if (result.get(i).check == 1) {
							ids[i] = result.get(i).id;
						}
					}
					// The date array is {year, month 0-11, 0}; the day path passes mClickDay's
					// real day in that last slot instead of 0.
					new GetGoogleCalendarEvent().execute(new int[][] { ids, { mClickDay.getYear() + 1900, mClickDay.getMonth(), 0 } });
				}
			}
		}
	}

	/**
	 * Marks the days of the google calendar events and of the favorite events on the calendar.
	 */
	private class GetGoogleCalendarEvent extends GetGoogleCalendarEventTask {

		/**
		 * A new task object is made for each run, so this list starts empty every time.
		 */
		ArrayList<CalendarDay> calendarDayList = new ArrayList<CalendarDay>();

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarEvent> result) {

			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetGoogleCalendarEvent finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// Old marks are cleared first so those of a previous month or account choice
					// do not remain.
					mCalendar.clearMarkedDays();

					if (result.size() > 0) {
						for (int i = 0; i < result.size(); i++) {
							CalendarDay calendarDay = new CalendarDay();
							// Calendar events are marked by day of month only, with isFavorite
							// false; a day holding both an event and a favorite is added twice,
							// once for each kind.
							calendarDay.dayOfMonth = result.get(i).startDate.getDate();
							calendarDay.isFavorite = false;
							calendarDayList.add(calendarDay);
						}
					}

					if (mListArray.size() > 0) {
						for (int i = 0; i < mListArray.size(); i++) {
							CalendarDay calendarDay = new CalendarDay();
							calendarDay.dayOfMonth = mListArray.get(i).startDate.get(Calendar.DAY_OF_MONTH);

							// Only add favorites to calendar, which favorite event's month is same with mCalendar's month
							if (mListArray.get(i).startDate.get(Calendar.MONTH) == mCalendar.getCalendarDate()[1]
									&& mListArray.get(i).startDate.get(Calendar.YEAR) == mCalendar.getCalendarDate()[0]) {
								calendarDay.isFavorite = true;
								calendarDayList.add(calendarDay);
							}
						}
					}

					try {
						mCalendar.markDays(calendarDayList);
					} catch (CalendarArgumentException e) {
						Log.d("CalendarException: " + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Collects the account ids, than do a query about google calendar's events of the selected day.
	 */
	private class GetCalendarDayEvents extends GetCalendarSettingsTask {
		/**
		 * Unlike GetCalendarSettings, every returned account id is used whether checked or not, so
		 * the day dialog covers all accounts.
		 */
		int ids[];

		public GetCalendarDayEvents(boolean isDialogSettings, boolean isDayCalendarDialog) {
			super(isDialogSettings, isDayCalendarDialog);
		}

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarAccount> result) {

			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetCalendarDayEvents finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					ids = new int[result.size()];

					for (int i = 0; i < result.size(); i++) {
						ids[i] = result.get(i).id;
					}
					// Passes the full tapped date, including its day, so the query returns only
					// that day's events.
					new GetDayGoogleCalendarEvent().execute(new int[][] { ids, { mClickDay.getYear() + 1900, mClickDay.getMonth(), mClickDay.getDate() } });
				}
			}
		}
	}

	/**
	 * Shows the selected day's google calendar events and favorite events in a dialog.
	 */
	private class GetDayGoogleCalendarEvent extends GetGoogleCalendarEventTask {

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarEvent> result) {
			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetDayGoogleCalendarEvent finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else if (result.size() > 0 || mListArray.size() > 0) {
					//Set different icons to different data
					for (GoogleCalendarEvent googleCalendarEvent : result) {
						// Calendar entries get the calendar icon and favoriteId 0, which keeps the
						// dialog click from opening the detail screen for them.
						googleCalendarEvent.icon = mInitCache.dayDialogCalendarIcon;
						googleCalendarEvent.favoriteId = 0;
					}

					for (Event favoriteItem : mListArray) {

						// Only add favorites to DateDialog, which favorite event's date is same with selected date date from calendar
						if (favoriteItem.startDate.get(Calendar.DAY_OF_MONTH) == mClickDay.getDate() && favoriteItem.startDate.get(Calendar.MONTH) == mClickDay.getMonth()
								&& favoriteItem.startDate.get(Calendar.YEAR) == mClickDay.getYear() + 1900) {
							GoogleCalendarEvent googleCalendarEvent = new GoogleCalendarEvent();
							googleCalendarEvent.title = favoriteItem.name;
							googleCalendarEvent.favoriteId = favoriteItem.id;
							googleCalendarEvent.startDate = favoriteItem.startDate.getTime();
							googleCalendarEvent.icon = mInitCache.dayDialogFavoriteIcon;
							result.add(googleCalendarEvent);
						}
					}

					//sort the events
					Collections.sort( result );

					//change arrayList to array and call showCalendarDayDialog method
					final GoogleCalendarEvent[] resultArray = result.toArray(new GoogleCalendarEvent[result.size()]);

					// A day with no entry, when favourites lie on other days, opens no dialog.
					if (resultArray.length > 0) {
						showCalendarDayDialog(resultArray);
					} else {
						mClickedDayView.setClickable(true);
					}
				} else {
					// With neither calendar events nor favorites the day cell is re-enabled, since
					// no dialog will do it.
					mClickedDayView.setClickable(true);
				}
			}
		}
	}

	/**
	 * Get checked user's accounts
	 */
	private class GetCalendarSettingsDialog extends GetCalendarSettingsTask {

		public GetCalendarSettingsDialog(boolean isDialogSettings, boolean isDayCalendarDialog) {
			super(isDialogSettings, isDayCalendarDialog);
		}

		@Override
		protected void onPostExecute(ArrayList<GoogleCalendarAccount> result) {
			if ( isFinishing() ) {
				Log.d("Activity finishing, so GetCalendarSettingsDialog finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// Builds the dialog's names and checked states and refills
					// Config.mGoogleAccountsId, all indexed by the same account position.
					String[] items = new String[result.size()];
					final boolean[] checks = new boolean[result.size()];
					// Config.mGoogleAccountsId is static and is replaced here on every settings
					// load. The positive button in showSettingsDialog and createCalendarConfig read
					// it later.
					Config.mGoogleAccountsId = new int[result.size()];

					for (int i = 0; i < result.size(); i++) {
						Config.mGoogleAccountsId[i] = result.get(i).id;
						items[i] = result.get(i).name;
						if (result.get(i).check == 1) {
							checks[i] = true;
						} else {
							checks[i] = false;
						}
					}
					showSettingsDialog(items, checks);
				}
			}
		}
	}

	/**
	 * Set and save the account's checked or unchecked
	 */
	private class SetSaveCalendarSettings extends SetSaveCalendarSettingsTask {

		@Override
		protected void onPostExecute(int result[]) {
			if ( isFinishing() ) {
				Log.d("Activity finishing, so SetSaveCalendarSettings finish too");
			}
			else {
				if (isExceptionExist()) {
					ErrorHelper.makeError(AbstractMyEventListActivity.this, ex, Config.errorTexts);
				} else {
					// After saving, the marks are recomputed for the month the calendar shows.
					new GetGoogleCalendarEvent().execute(new int[][] { result, { mCalendar.getCalendarDate()[0], mCalendar.getCalendarDate()[1], 0 } });
				}
			}
		}
	}

}
