/*
 * Checks the splash and main screens: the startup update and menu, the missing-subscription
 * notice, menu entries, sync, sharing and the exit question. Each test starts the app through the
 * base class. Some then change the database with sql and clear a manager's cache, or reopen
 * MainActivity, so the screen reads the changed data. Dialog checks read the last dialog
 * Robolectric recorded, so each check has to come right after the action that opens that dialog.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.sociallibrary.facebook.bo.FacebookPost;
import com.zalvivan.eventmanager.sociallibrary.twitter.bo.TwitterPost;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MicrositeManager;
import com.zalvivan.eventmanager.supportlibrary.bl.SocialShareManager;
import com.zalvivan.instapp16929android.ui.ListMenuFragment;
import com.zalvivan.instapp16929android.ui.MainActivity;
import com.zalvivan.instapp16929android.ui.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class MainScreenTest extends ScreenTestCase {

	private static AlertDialog latestDialog() {
		// Casts the last recorded dialog and fails with a ClassCastException if it is not an
		// AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void splashDownloadsTheUpdateAndOpensTheMainScreenWithTheServersMenu() throws Exception {
		Activity main = startApp();

		assertTrue(main instanceof MainActivity);
		List<String> texts = shownTexts(main);
		assertTrue(texts.toString(), texts.contains("Programme") && texts.contains("Speakers"));
		assertEquals(mServer.getBaseUrl() + "files/page.html", MicrositeManager.getInstance().getMicrositeUrl());
		assertEquals(mServer.getBaseUrl() + "files/logo.png", MicrositeManager.getInstance().getMicrositeImage());
		// Startup sends exactly one push registration to the server.
		assertEquals(1, mServer.getPushRegistrations().size());
	}

	@Test
	public void withNothingToUpdateTheSplashGoesStraightOn() throws Exception {
		startApp();

		// A second splash after the first run's download finds nothing to update, so it moves on
		// and keeps its status view hidden.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Activity next = settle(splash);

		assertTrue(next instanceof MainActivity);
		assertEquals(View.GONE, splash.findViewById(R.id.splash_status).getVisibility());
	}

	@Test
	public void withoutSubscriptionTheNoticeMustBeConfirmedFirst() throws Exception {
		// The server reports no subscription, so the splash stays and shows the notice until it is
		// confirmed.
		mServer.set("hasSubscription", "false");

		Activity splash = startApp();

		assertTrue(splash instanceof SplashScreenActivity);
		assertEquals(splash.getString(R.string.no_subscription), message(latestDialog()));
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(settle(splash) instanceof MainActivity);
	}

	@Test
	public void mainScreenShowsAMenuWithoutIconAndAMenuFragmentWithoutItems() throws Exception {
		startApp();
		// A menu row with a null icon. The cache is cleared and MainActivity reopened so the menu
		// is read again from the database.
		sql("INSERT INTO Menu (ID, MenuTypeID, Value, Icon, MenuOrder) VALUES (?, ?, ?, ?, ?)", 20, 9, "Rules", null, 0);
		MenuManager.getInstance().clearCache();
		FragmentActivity main = (FragmentActivity) show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		assertTrue(shownTexts(main).contains("Rules"));

		ListMenuFragment empty = new ListMenuFragment();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.menu_top, empty).commit();
		// Runs the commit right away so the fragment has a view to measure. A fragment with no
		// items gets a height of 0.
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(0, empty.getView().getLayoutParams().height);
	}

	@Test
	public void withoutADesignTheMainScreenStillClosesItsLoadingDialog() throws Exception {
		startApp();
		// With no Design rows the main screen still has to dismiss the loading dialog it shows.
		sql("DELETE FROM Design");

		show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void customItemWithOpenInSafariOpensTheBrowser() throws Exception {
		Activity main = startApp();

		tapMenu(main, "Tickets");

		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The "Tickets" entry carries openInSafari=true, which sends it to a browser through
		// ACTION_VIEW.
		assertEquals("true", browser.getData().getQueryParameter("openInSafari"));
	}

	@Test
	public void refreshDownloadsNewContentAndReloadsThenFindsItUpToDate() throws Exception {
		Activity main = startApp();
		// An older DbTimestamp and a deleted menu row make the sync download again. "Venues"
		// showing afterwards proves the menu was reloaded from the new data.
		sql("UPDATE SyncConfig SET DbTimestamp = ?", "1300000000");
		sql("DELETE FROM Menu WHERE ID = ?", 4);
		AppConfigManager.getInstance().clearCache();
		MenuManager.getInstance().clearCache();

		main.findViewById(R.id.header_sync).performClick();
		settle(main);

		assertEquals(main.getString(R.string.up_to_date), message(latestDialog()));
		assertTrue(shownTexts(main).contains("Venues"));

		latestDialog().dismiss();
		// A second sync right away must also report up to date.
		main.findViewById(R.id.header_sync).performClick();
		settle(main);
		assertEquals(main.getString(R.string.up_to_date), message(latestDialog()));
	}

	@Test
	public void shareWithNoNetworkEnabledHandsImageAndTextToOtherApps() throws Exception {
		startApp();
		// With all three networks disabled, sharing skips the choice dialog and starts a system
		// chooser. The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		SocialShareManager.getInstance().setFacebookEnabled(false);
		SocialShareManager.getInstance().setTwitterEnabled(false);
		SocialShareManager.getInstance().setFoursquareEnabled(false);
		Activity main = show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

		main.findViewById(R.id.header_share).performClick();
		settle(main);

		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(mServer.getBaseUrl() + "files/page.html"));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).isFile());
	}

	@Test
	public void shareToFacebookSignsInAndReportsThePost() throws Exception {
		Activity main = startApp();

		main.findViewById(R.id.header_share).performClick();
		// Item 0 of the share dialog is Facebook. Exactly one post must be kept, linking to the
		// microsite page.
		shadowOf(latestDialog()).clickOnItem(0);
		settle(main);

		assertEquals(1, StandInAccount.facebook().kept.size());
		assertEquals(mServer.getBaseUrl() + "files/page.html", ((FacebookPost) StandInAccount.facebook().kept.get(0)).link);
		assertEquals(main.getString(R.string.share_success), message(latestDialog()));
	}

	@Test
	public void shareToTwitterPostsTheAppWithTheMicrositeImage() throws Exception {
		Activity main = startApp();

		main.findViewById(R.id.header_share).performClick();
		// Item 1 is Twitter. The tweet text is the app name, and its image must exist as a file.
		shadowOf(latestDialog()).clickOnItem(1);
		settle(main);

		TwitterPost tweet = (TwitterPost) StandInAccount.twitter().kept.get(0);
		assertEquals(main.getString(R.string.app_name), tweet.text);
		assertTrue(tweet.image.isFile());
		assertEquals(main.getString(R.string.share_success), message(latestDialog()));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		Activity main = startApp();

		main.onBackPressed();
		// The negative button keeps the screen open. idle runs the work posted by the click before
		// the checks.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		assertFalse(latestDialog().isShowing());

		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_question), shadowOf(latestDialog()).getTitle().toString());
		// The positive button finishes the screen without starting another activity.
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
