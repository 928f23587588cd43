/*
 * Walks the event screens from the main menu. These are the programme pager by location and day,
 * event detail with its favourite toggle, reminder alarm and share, actor detail with its events
 * page, and My events with its list and month calendar. Private helpers read the pager back as
 * text keyed by page title, tap an event or a text by its label, and read the enabled day cells of
 * the calendar. Each favourite tap is followed by drainAsyncTasks before the database or the alarm
 * manager is checked. The calendar test registers CalendarProvider at the calendar authority and
 * fills it, while the last test runs without it.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.owncalendar.IOnItemClickListener;
import com.zalvivan.eventmanager.supportlibrary.owncalendar.OwnCalendar;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanagercomponent.event.adapter.ExpandableListAdapter;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;
import com.zalvivan.instapp16929android.ui.ActorDetailActivity;
import com.zalvivan.instapp16929android.ui.EventDetailActivity;
import com.zalvivan.instapp16929android.ui.EventListActivity;
import com.zalvivan.instapp16929android.ui.LocationDetailActivity;
import com.zalvivan.instapp16929android.ui.MainActivity;
import com.zalvivan.instapp16929android.ui.MyEventListActivity;
import com.zalvivan.stubs.calendar.CalendarProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

public class EventScreensTest extends ScreenTestCase {

	/** Start of "Opening concert" (event 2, at the Main Stage, with Anna Kovacs and Peter Nagy). */
	private static final long OPENING_CONCERT_START = 1907690400000L;

	/**
	 * Starts the app, taps the menu entry with the given title and returns the activity that
	 * opened.
	 */
	private Activity openMenu(String title) throws Exception {
		Activity main = startApp();
		tapMenu(main, title);
		return settle(main);
	}

	/** The pages of the event list: title, then each day with its events. */
	private static TreeMap<String, String> pages(Activity list) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.event_list_pager);
		TreeMap<String, String> pages = new TreeMap<String, String>();
		// Only the pages that the pager has created as children are read; each one is an
		// ExpandableListView whose adapter groups events by day.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ExpandableListAdapter adapter = (ExpandableListAdapter) ((ExpandableListView) pager.getChildAt(i)).getExpandableListAdapter();
			StringBuilder days = new StringBuilder();
			for (int group = 0; group < adapter.getGroupCount(); group++) {
				List<String> names = new ArrayList<String>();
				for (int child = 0; child < adapter.getChildrenCount(group); child++) {
					names.add(((Event) adapter.getChild(group, child)).name);
				}
				// One day is appended as its date followed by its event names in List form, for
				// example "2030.06.14[Jazz afternoon, Opening concert]".
				days.append(adapter.getGroup(group)).append(names);
			}
			// The child's index is not used as the page position; the title comes from the
			// adapter's own listViewPosition, and the TreeMap keys the pages by title, so they
			// iterate alphabetically.
			pages.put(pager.getAdapter().getPageTitle(adapter.listViewPosition).toString(), days.toString());
		}
		return pages;
	}

	private Activity tapEvent(Activity list, String name) throws Exception {
		// Only the pager's first child is searched; both callers look for events that appear on
		// the All page.
		ExpandableListView page = (ExpandableListView) ((ViewPager) list.findViewById(R.id.event_list_pager)).getChildAt(0);
		for (int i = 0; i < page.getCount(); i++) {
			// Day group rows are not Event objects, so only event children can match.
			if (page.getItemAtPosition(i) instanceof Event && ((Event) page.getItemAtPosition(i)).name.equals(name)) {
				// The click passes the row's position and its id from the list; settle then
				// returns the detail activity that opened.
				page.performItemClick(null, i, page.getItemIdAtPosition(i));
				return settle(list);
			}
		}
		throw new AssertionError("No event " + name);
	}

	private static void tapText(View root, String text) {
		// Only touchable views are searched, and the first one whose whole text equals the label
		// is clicked.
		for (View view : root.getTouchables()) {
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("No " + text);
	}

	@Test
	public void eventListShowsAPagePerLocationWithEventsAndAllWithTheEventsByDay() throws Exception {
		Activity list = openMenu("Programme");

		assertTrue(list instanceof EventListActivity);
		ViewPager pager = (ViewPager) list.findViewById(R.id.event_list_pager);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		// The All page comes first, followed by one page per location.
		assertEquals(Arrays.asList("All", "Hall B", "Main Stage", "Riverside Tent"), titles);
		TreeMap<String, String> pages = pages(list);
		assertEquals(4, pages.size());
		// All holds every event grouped by day, while a location page lists only its own events,
		// so Riverside Tent has no 2030.06.14 group at all.
		assertEquals("2030.06.14[Jazz afternoon, Opening concert]2030.06.15[Songwriting workshop, Closing gala, Film night]", pages.get("All"));
		assertEquals("2030.06.14[Jazz afternoon]2030.06.15[Closing gala]", pages.get("Hall B"));
		assertEquals("2030.06.15[Songwriting workshop, Film night]", pages.get("Riverside Tent"));
		List<String> texts = shownTexts(list);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Programme", "All", "Riverside Tent", "2030.06.14", "Opening concert")));
		// The most recent dialog, which must exist for this call to work, is no longer showing
		// once the list has settled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eventDetailShowsTheEventAndItsFavouriteTapStoresItWithTheReminder() throws Exception {
		Activity detail = tapEvent(openMenu("Programme"), "Opening concert");

		assertTrue(detail instanceof EventDetailActivity);
		List<String> texts = shownTexts(detail);
		// Actor names are joined with a comma after each one but the last, so "Anna Kovacs,"
		// carries one.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Opening concert", "2030.06.14", "Main Stage", "Anna Kovacs,", "Peter Nagy")));

		// The alarm shadow is taken once and read again after each toggle.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
		View favourite = detail.findViewById(R.id.header_favorite);
		// The first tap marks event 2 as a favourite and schedules a reminder.
		favourite.performClick();
		drainAsyncTasks();
		assertTrue(isFavorite(2));
		// peekNextScheduledAlarm gives the earliest alarm; its trigger time equals the event's
		// start in milliseconds.
		assertEquals(OPENING_CONCERT_START, alarms.peekNextScheduledAlarm().triggerAtTime);

		// A second tap on the same button removes the favourite and cancels the alarm, leaving
		// none scheduled.
		favourite.performClick();
		drainAsyncTasks();
		assertFalse(isFavorite(2));
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// The actor and location links are both tapped on the detail screen; settle(detail)
		// returns the screen that each tap opened.
		tapText(detail.findViewById(R.id.event_detail_actors), "Peter Nagy");
		Activity actor = settle(detail);
		assertTrue(actor instanceof ActorDetailActivity);
		assertTrue(shownTexts(actor).contains("Peter Nagy"));

		tapText(detail.findViewById(R.id.event_detail_locations), "Main Stage");
		Activity location = settle(detail);
		assertTrue(location instanceof LocationDetailActivity);
		assertTrue(shownTexts(location).contains("Main Stage"));

		// An event that is not there: the favourite is kept, with no reminder.
		Activity missing = show(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("KEY_ID", 99));
		// Event 99 does not exist, yet the tap still stores the favourite, while no alarm gets
		// scheduled.
		missing.findViewById(R.id.header_favorite).performClick();
		drainAsyncTasks();
		assertTrue(isFavorite(99));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	private static Intent shareWithOtherApps(Activity detail) {
		// The share button opens a dialog of targets; item 3 is the fourth, the other-apps entry.
		detail.findViewById(R.id.header_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// The started intent is a chooser that wraps the actual send intent in EXTRA_INTENT, and
		// that inner intent is what the callers check.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void eventShareHandsTheEventToOtherApps() throws Exception {
		Activity list = openMenu("Programme");
		Activity detail = tapEvent(list, "Opening concert");

		Intent share = shareWithOtherApps(detail);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The text is the name, then CRLF, then the start and end dates joined by " - ", then a
		// line feed, then the location followed by " | ".
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Opening concert\r\n2030.06.14 - 2030.06.14\nMain Stage | "));
		assertEquals("image/jpeg", share.getType());
		// An image share points EXTRA_STREAM at a file that must exist on disk.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

		// Songwriting workshop is shared as plain text instead of as a JPEG.
		share = shareWithOtherApps(tapEvent(list, "Songwriting workshop"));
		assertEquals("text/plain", share.getType());
	}

	private static boolean isFavorite(int eventId) {
		// Opens and closes its own connector, so each check reads the favourite table as it is
		// stored at that moment.
		LocalFavoriteDbConnector db = LocalFavoriteDbConnector.open();
		try {
			return db.isFavorite(eventId);
		} finally {
			db.close();
		}
	}

	@Test
	public void theReminderOfAFavouriteOpensItsEvent() throws Exception {
		startApp();
		// The detail for event 2, Opening concert, is started directly with KEY_ID, without going
		// through the list.
		Activity detail = show(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("KEY_ID", 2));
		detail.findViewById(R.id.header_favorite).performClick();
		drainAsyncTasks();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
		// Firing the scheduled alarm and draining the tasks it starts must leave a notification to
		// read below.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		drainAsyncTasks();
		NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
		// Sending the notification's content intent reopens the event; settle returns a new
		// EventDetailActivity, not the one that set the favourite.
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		Activity opened = settle(detail);

		assertTrue(opened instanceof EventDetailActivity && opened != detail);
		assertTrue(shownTexts(opened).contains("Opening concert"));
	}

	@Test
	public void actorDetailShowsTheActorAndItsEventsAndWithoutEventsNoEventsPage() throws Exception {
		// Songwriting workshop lists Peter Nagy, whose detail is reached through the event's actor
		// link.
		Activity detail = tapEvent(openMenu("Programme"), "Songwriting workshop");
		tapText(detail.findViewById(R.id.event_detail_actors), "Peter Nagy");
		Activity actor = settle(detail);

		List<String> texts = shownTexts(actor);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Peter Nagy", "Nagy Trio", "Leader", "+3615550102",
				"Programme", "Opening concert", "Songwriting workshop")));
		ViewPager pager = (ViewPager) actor.findViewById(R.id.actor_detail_pager);
		// Two pages while the actor has events.
		assertEquals(2, pager.getAdapter().getCount());
		// The events button turns to the second page; its list is the pager's child at index 1.
		actor.findViewById(R.id.actor_detail_events_button).performClick();
		ListView events = (ListView) pager.getChildAt(1);
		// Each row is built through getView so its name can be read, and the matching row is
		// clicked with its position as id.
		for (int i = 0; i < events.getCount(); i++) {
			View row = events.getAdapter().getView(i, null, events);
			if (((TextView) row.findViewById(R.id.event_item_name)).getText().toString().equals("Opening concert")) {
				events.performItemClick(row, i, i);
			}
		}
		Activity event = settle(actor);
		assertTrue(event instanceof EventDetailActivity);
		assertTrue(shownTexts(event).contains("Opening concert"));

		// A row with a location, recycled for an event without one, hides its location.
		sql("DELETE FROM Event_Location WHERE EventID = ?", 3);
		// Showing the same intent again builds the screen from the changed tables.
		actor = show(actor.getIntent());
		events = (ListView) ((ViewPager) actor.findViewById(R.id.actor_detail_pager)).getChildAt(1);
		View row = null;
		// Each returned row is fed back as convertView, so every getView call refills the same
		// view and a view filled for an event with a location gets reused. The assertion reads
		// that view after the last row.
		for (int i = 0; i < events.getCount(); i++) {
			row = events.getAdapter().getView(i, row, events);
		}
		assertEquals(View.GONE, row.findViewById(R.id.event_item_location_layout).getVisibility());

		// With no Event_Actor rows left for actor 2, the events page goes away: one page, and the
		// layout without swipe buttons is shown.
		sql("DELETE FROM Event_Actor WHERE ActorID = 2");
		actor = show(actor.getIntent());
		assertEquals(1, ((ViewPager) actor.findViewById(R.id.actor_detail_pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, actor.findViewById(R.id.actor_detail_no_swipe_buttons).getVisibility());
		assertEquals(View.GONE, actor.findViewById(R.id.actor_detail_swipe_buttons).getVisibility());
	}

	private static long calendarEvent(long calendarId, String title, int month, int day, int hour) {
		// Writes a device-calendar entry at hour:00 local time on the given day of 2030; month is
		// zero-based, as in Calendar.MAY.
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		values.put(CalendarContract.Events.TITLE, title);
		values.put(CalendarContract.Events.DTSTART, new GregorianCalendar(2030, month, day, hour, 0).getTimeInMillis());
		// The insert returns the new row's URI, whose last segment is its id; for example, a URI
		// ending in /events/3 gives 3.
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
	}

	/** The days that the calendar marks: their cells alone are enabled. */
	private static List<String> markedDays(Activity myEvents) {
		TableLayout table = (TableLayout) myEvents.findViewById(R.id.calendar_table);
		List<String> days = new ArrayList<String>();
		// Day buttons are read from the third row of the table on; the first two rows are skipped.
		for (int row = 2; row < table.getChildCount(); row++) {
			for (int i = 0; i < ((TableRow) table.getChildAt(row)).getChildCount(); i++) {
				Button day = (Button) ((TableRow) table.getChildAt(row)).getChildAt(i);
				if (day.isEnabled()) {
					days.add(day.getText().toString());
				}
			}
		}
		return days;
	}

	private void tapDay(Activity myEvents, String day) throws Exception {
		tapText(myEvents.findViewById(R.id.calendar_table), day);
		settle(myEvents);
	}

	@Test
	public void myEventsListsTheFavouritesAndMarksTheirDaysAndThoseOfTheChosenCalendars() throws Exception {
		// Registers CalendarProvider under the calendar authority, so the app's calendar queries
		// and the inserts below reach it.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		ContentValues crew = new ContentValues();
		crew.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Festival crew");
		Uri calendar = RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, crew);
		long calendarId = Long.parseLong(calendar.getLastPathSegment());
		// Three entries: May 31 at 18:00, June 14 at 12:00 and June 16 at 20:00. Only the dinner's
		// id is kept, so that it can be deleted later.
		calendarEvent(calendarId, "Crew arrival", Calendar.MAY, 31, 18);
		calendarEvent(calendarId, "Sound check", Calendar.JUNE, 14, 12);
		long dinner = calendarEvent(calendarId, "Band dinner", Calendar.JUNE, 16, 20);
		LocalFavoriteDbConnector favorites = LocalFavoriteDbConnector.open();
		// Event 1 becomes a favourite before the screen opens, so it shows in the list as Jazz
		// afternoon under "Jun\n14".
		favorites.saveFavorite(1);
		favorites.close();

		Activity myEvents = openMenu("My programme");
		assertTrue(myEvents instanceof MyEventListActivity);
		assertTrue(shownTexts(myEvents).containsAll(Arrays.asList("Jazz afternoon", "Jun\n14")));

		// The calendar page, turned to May 2030; there the crew's calendar is chosen.
		myEvents.findViewById(R.id.my_events_calendar_button).performClick();
		Calendar now = Calendar.getInstance();
		// Presses next once for each month from now to May 2030. From January 2025 that is (2030 -
		// 2025) * 12 + 4 - 0 = 64 presses; on or after May 2030 the loop does not run.
		for (int i = (2030 - now.get(Calendar.YEAR)) * 12 + Calendar.MAY - now.get(Calendar.MONTH); i > 0; i--) {
			myEvents.findViewById(R.id.calendar_next).performClick();
		}
		settle(myEvents);
		// No calendar is chosen yet and the favourite falls in June, so May has no marked day.
		assertEquals(new ArrayList<String>(), markedDays(myEvents));
		View settingsButton = myEvents.findViewById(R.id.header_my_event_settings);
		settingsButton.performClick();
		settle(myEvents);
		// Cancelling the settings dialog must leave the settings button clickable for the second
		// try below.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		settle(myEvents);
		assertTrue(settingsButton.isClickable());
		settingsButton.performClick();
		settle(myEvents);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is Festival crew, the one calendar inserted; saving chooses it, and May 31
		// becomes marked from its Crew arrival entry.
		shadowOf(settings).clickOnItem(0);
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(myEvents);
		assertEquals(Arrays.asList("31"), markedDays(myEvents));

		// A day chosen on the 31st, then the next month: June's marks.
		tapDay(myEvents, "31");
		// The day dialog lists each entry as its time, then " - ", then its title.
		assertTrue(shownTexts(myEvents).contains("18:00 - Crew arrival"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		myEvents.findViewById(R.id.calendar_next).performClick();
		settle(myEvents);
		// June marks the 14th for Sound check and the favourite, and the 16th for Band dinner.
		assertEquals(Arrays.asList("14", "16"), markedDays(myEvents));

		tapDay(myEvents, "14");
		List<String> texts = shownTexts(myEvents);
		// The favourite's line is built from its start in milliseconds with the same TimeConverter
		// call that the screen's text is matched against.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("12:00 - Sound check",
				TimeConverter.getTimeOnlyDate(new Date(1907679600000L)) + " - Jazz afternoon")));

		// A day whose entry is gone by the tap, with a favourite on another day: no dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Band dinner is deleted after June's marks were drawn, so the 16th is still marked when
		// it is tapped.
		RuntimeEnvironment.getApplication().getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, dinner), null, null);
		tapDay(myEvents, "16");
		// With nothing left on the 16th and the favourite on the 14th, the tap opens no dialog,
		// and the latest dialog is the one dismissed above.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The calendar hands on the tapped day as its date.
		View ownCalendar = myEvents.findViewById(R.id.calendar_table);
		// Climbs from the table through its parents until it reaches the OwnCalendar that holds
		// it.
		while (!(ownCalendar instanceof OwnCalendar)) {
			ownCalendar = (View) ownCalendar.getParent();
		}
		// A one-element array lets the anonymous listener record the date, since the listener can
		// only use final locals.
		final Date[] tapped = new Date[1];
		((OwnCalendar) ownCalendar).setOnItemClickListener(new IOnItemClickListener() {
			@Override
			public void onMonthClick(View v, int year, int month) {
			}

			@Override
			public void onDayClick(View v, Date day) {
				tapped[0] = day;
			}
		});
		tapDay(myEvents, "14");
		// The date handed on is midnight local time on June 14, 2030.
		assertEquals(new GregorianCalendar(2030, Calendar.JUNE, 14).getTime(), tapped[0]);
	}

	@Test
	public void withoutACalendarProviderTheCalendarSettingsSayThereIsNoAccount() throws Exception {
		// No calendar provider is registered here and no favourite is saved, so the list shows the
		// empty text.
		Activity myEvents = openMenu("My programme");

		assertTrue(shownTexts(myEvents).contains(myEvents.getString(R.string.my_events_none)));
		myEvents.findViewById(R.id.header_my_event_settings).performClick();
		settle(myEvents);
		// Without a calendar account, the settings button shows the no-account toast.
		assertEquals(myEvents.getString(R.string.calendar_no_account), ShadowToast.getTextOfLatestToast());
	}
}
