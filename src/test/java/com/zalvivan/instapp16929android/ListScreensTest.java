/*
 * Drives the app's list screens under Robolectric and checks which texts they show, in screen
 * order, and what a tap on a row opens. Each test starts the app through the base class, then
 * opens a screen from the main menu, a header button or the share dialog. Some tests first change
 * the database with sql, for example to leave a row without an image or to keep a single location
 * and actor, which changes what the screen or menu does. The push test runs the push service
 * directly and reads the notification manager's shadow. The Foursquare test pauses and resumes the
 * main screen around a check-in.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.instapp16929android.ui.ActorDetailActivity;
import com.zalvivan.instapp16929android.ui.ActorListActivity;
import com.zalvivan.instapp16929android.ui.LocationDetailActivity;
import com.zalvivan.instapp16929android.ui.MainActivity;
import com.zalvivan.instapp16929android.ui.NewsListActivity;
import com.zalvivan.instapp16929android.ui.PushNotificationActivity;
import com.zalvivan.instapp16929android.ui.SecurityActivity;
import com.zalvivan.instapp16929android.ui.SponsorDetailActivity;
import com.zalvivan.instapp16929android.ui.SponsorListActivity;
import com.zalvivan.instapp16929android.ui.VenueListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class ListScreensTest extends ScreenTestCase {

	/**
	 * Those of the texts that the screen shows, in the order shown.
	 */
	private static List<String> shownOf(Activity activity, String... texts) {
		// retainAll filters in place, so the result keeps the screen's order and not the order of
		// the arguments, and it needs a modifiable list. In the actor test the texts are passed as
		// "Peter Nagy", "Laura Szabo", "Anna Kovacs", "Speakers" but come back as "Speakers",
		// "Anna Kovacs", "Laura Szabo", "Peter Nagy".
		List<String> shown = shownTexts(activity);
		shown.retainAll(Arrays.asList(texts));
		return shown;
	}

	private Activity openMenu(String title) throws Exception {
		// Returns whatever activity settle reports after the tap, so callers check its type
		// themselves.
		Activity main = startApp();
		tapMenu(main, title);
		return settle(main);
	}

	/**
	 * Binds the row at imaged and lets its image load, then binds the row at imageless into it,
	 * as the list recycles rows; returns the row's image view.
	 */
	private static ImageView recycledRowImage(Activity list, int imaged, int imageless) throws Exception {
		ListView view = (ListView) list.findViewById(R.id.list_view);
		// A null convertView makes the adapter build a fresh row.
		View row = view.getAdapter().getView(imaged, null, view);
		// Lets the image loading finish, so the assertion below proves the row really holds an
		// image before it is reused.
		drainAsyncTasks();
		ImageView image = (ImageView) row.findViewById(R.id.row_image);
		assertNotNull(image.getDrawable());
		// Passing the used row as convertView makes the adapter rebind it. Callers then assert a
		// null drawable, which only passes if binding an imageless item clears the earlier image.
		view.getAdapter().getView(imageless, row, view);
		return image;
	}

	private Activity tapRow(Activity activity, int position) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// Builds a fresh row for the clicked position and passes the position as the row id as
		// well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return settle(activity);
	}

	@Test
	public void actorListShowsTheActorsByNameAndATapOpensTheDetail() throws Exception {
		Activity list = openMenu("Speakers");

		assertTrue(list instanceof ActorListActivity);
		// The title comes first and the names follow alphabetically, so row 1 below is "Laura
		// Szabo".
		assertEquals(Arrays.asList("Speakers", "Anna Kovacs", "Laura Szabo", "Peter Nagy"),
				shownOf(list, "Peter Nagy", "Laura Szabo", "Anna Kovacs", "Speakers"));
		Activity detail = tapRow(list, 1);
		assertTrue(detail instanceof ActorDetailActivity);
		assertTrue(shownTexts(detail).contains("Laura Szabo"));
	}

	@Test
	public void locationListShowsTheLocationsByNameAndATapOpensTheDetail() throws Exception {
		Activity main = startApp();
		// Location 3 gets an empty image. The recycled-row check below expects position 2 of the
		// sorted list to bind without a drawable.
		sql("UPDATE Location SET Image = '' WHERE ID = ?", 3);
		tapMenu(main, "Venues");
		Activity list = settle(main);
		assertEquals(Arrays.asList("Venues", "Hall B", "Main Stage", "Riverside Tent"),
				shownOf(list, "Main Stage", "Riverside Tent", "Hall B", "Venues"));
		assertNull(recycledRowImage(list, 0, 2).getDrawable());

		Activity detail = tapRow(list, 0);

		assertTrue(detail instanceof LocationDetailActivity);
		List<String> texts = shownTexts(detail);
		// The address is expected as one text with its lines joined by newlines.
		assertTrue(texts.toString(), texts.contains("Hall B") && texts.contains("Vigado ter 4\n1051 Budapest\nHungary"));
		// The description goes into the WebView as HTML data, not as a TextView text.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.location_detail)).getLastLoadDataWithBaseURL().data.contains("Indoor hall, 400 seats."));
		// Hall B shows no website here, so the website view is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.location_website).getVisibility());
	}

	@Test
	public void withASingleLocationOrActorTheMenuOpensItsDetail() throws Exception {
		startApp();
		// Leaves only location 1 and actor 3, then opens MainActivity again so the menu sees the
		// reduced data.
		sql("DELETE FROM Location WHERE ID <> ?", 1);
		sql("DELETE FROM Actor WHERE ID <> ?", 3);
		Activity main = show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

		tapMenu(main, "Venues");
		// With a single location the menu skips the list and opens that location's detail
		// directly.
		Activity detail = settle(main);

		assertTrue(detail instanceof LocationDetailActivity);
		List<String> texts = shownTexts(detail);
		String website = mServer.getBaseUrl() + "files/page.html";
		assertTrue(texts.toString(), texts.contains("Main Stage") && texts.contains(website));
		detail.findViewById(R.id.location_website).performClick();
		// Tapping the website starts an activity whose data is the site URL.
		assertEquals(website, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		tapMenu(main, "Speakers");
		Activity actor = settle(main);
		assertTrue(actor instanceof ActorDetailActivity);
		assertTrue(shownTexts(actor).contains("Laura Szabo"));
	}

	@Test
	public void sponsorListShowsTheSponsorsByNameAndATapOpensTheDetail() throws Exception {
		Activity main = startApp();
		// A NULL image, where the location test used an empty one, so both cases are covered.
		sql("UPDATE Sponsors SET Image = NULL WHERE ID = ?", 2);
		tapMenu(main, "Sponsors");
		Activity list = settle(main);

		assertTrue(list instanceof SponsorListActivity);
		assertEquals(Arrays.asList("Sponsors", "Bright Bank", "Fresh Juice Co."), shownOf(list, "Fresh Juice Co.", "Bright Bank", "Sponsors"));
		assertNull(recycledRowImage(list, 0, 1).getDrawable());
		Activity detail = tapRow(list, 1);
		assertTrue(detail instanceof SponsorDetailActivity);
		assertTrue(shownTexts(detail).contains("Fresh Juice Co."));
	}

	@Test
	public void newsListShowsTheNewsNewestFirstWithTheirText() throws Exception {
		Activity list = openMenu("News");

		assertTrue(list instanceof NewsListActivity);
		// The newest item comes first, and its body text is shown right after its title.
		assertEquals(Arrays.asList("News", "Tickets on sale", "Day and festival passes at the gates and online.", "Programme published"),
				shownOf(list, "Programme published", "Tickets on sale", "Day and festival passes at the gates and online.", "News"));
		assertNull(recycledRowImage(list, 1, 0).getDrawable());
	}

	@Test
	public void securityScreenListsTheDocuments() throws Exception {
		Activity list = openMenu("Safety");

		assertTrue(list instanceof SecurityActivity);
		assertEquals(Arrays.asList("Safety", "Emergency exits", "House rules"), shownOf(list, "House rules", "Emergency exits", "Safety"));
	}

	/**
	 * Delivers a push message to the app's push service as the push service would, and waits
	 * until the service has handled it.
	 */
	private static void deliverPush(String message) throws Exception {
		// The intent carries the push action and the text under the "message" extra.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1).get();
		// Polls at most 1000 times at 10 ms, about ten seconds, until the service stops itself.
		// After that it returns anyway, and the caller's assertions report the failure.
		for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void pushMessageNotifiesOnlyWhenMessageNotificationsAreOnAndLeadsToTheMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		startApp();

		// commit writes synchronously, so the service reads the new setting on its next delivery.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Config.MESSAGE_NOTIFICATION, false).commit();
		deliverPush("Gates close at midnight.");
		assertEquals(0, shadowOf(notifications).size());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Config.MESSAGE_NOTIFICATION, true).commit();
		deliverPush("Gates close at midnight.");
		// One notification after two deliveries shows the first delivery, made while the setting
		// was off, posted none.
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Gates close at midnight.", shadowOf(notification).getContentText());

		// Opens the intent saved in the notification's PendingIntent, as a tap on it would.
		Activity messages = show(shadowOf(notification.contentIntent).getSavedIntent());

		assertTrue(messages instanceof PushNotificationActivity);
		// The messages come from the server; the date and time are shown only after the first
		// message.
		assertEquals(Arrays.asList("The closing gala moves to the Main Stage.", "15/06/2030", "18:30:00", "Doors open at 16:00 today.",
				"Tickets are on sale now."), shownOf(messages, "Tickets are on sale now.", "Doors open at 16:00 today.",
				"The closing gala moves to the Main Stage.", "15/06/2030", "18:30:00"));
	}

	@Test
	public void messagesWithTheServerUnreachableTellSo() throws Exception {
		Activity main = startApp();
		// Stopping the test server makes the messages request fail.
		mServer.stop();

		main.findViewById(R.id.header_push_notification).performClick();
		Activity messages = settle(main);

		assertTrue(messages instanceof PushNotificationActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(messages.getString(R.string.error_connection), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void foursquareShareListsTheVenuesAndACheckInReportsSuccessOnReturn() throws Exception {
		Activity main = startApp();
		main.findViewById(R.id.header_share).performClick();
		// Item 2 of the share dialog starts the Foursquare flow.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Activity venues = settle(main);

		assertTrue(venues instanceof VenueListActivity);
		// The address and distance are expected only after the first venue.
		assertEquals(Arrays.asList("Main Hall", "1051, Budapest, 1 Festival Square", "40 m", "Riverside Stage", "Garden Café", "Old Town Gallery"),
				shownOf(venues, "Old Town Gallery", "Garden Café", "Riverside Stage", "40 m", "1051, Budapest, 1 Festival Square", "Main Hall"));

		// Pausing the main screen first lets the resume below run its return-from-check-in
		// handling.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		// Row 1 is Riverside Stage. The check-in finishes the venue list, and the Foursquare
		// account records the venue.
		tapRow(venues, 1);
		assertTrue(venues.isFinishing());
		assertEquals("Riverside Stage", StandInAccount.foursquare().kept.get(0).name);

		// On resume the main screen reports success and clears the pending check-in flag.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(main.getString(R.string.share_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(Config.isCheckInFoursquare);
	}
}
