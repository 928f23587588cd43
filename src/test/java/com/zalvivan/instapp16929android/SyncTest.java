/*
 * Runs the sync code end to end against ContentServer, whose URL is set by ScreenTestCase's
 * @Before method before keepContext runs. checkAndSync repeats the splash's order (the check, then
 * the download only when an update is offered) and returns both results. Each test first changes
 * server settings or faults, or alters the local databases through sql. It then reads back what
 * was installed or kept: config, menus, icons, backgrounds, favourites with their alarms,
 * analytics trackers, the push registration and the custom menu cache.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.ConfigDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bl.PushRegistrationThread;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.util.notification.AlarmHelper;
import com.zalvivan.eventmanagercomponent.custom.task.InitCustomMenuCacheTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagersync.bl.IsSyncTask;
import com.zalvivan.eventmanagersync.bl.SyncDataManager;
import com.zalvivan.eventmanagersync.bl.SyncTask;
import com.zalvivan.instapp16929android.ui.EventDetailActivity;
import com.zalvivan.stubs.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class SyncTest extends ScreenTestCase {

	private Context mContext;

	@Before
	public void keepContext() {
		// Used for the icon folder and for the alarm and notification services.
		mContext = ContextProvider.getContext();
	}

	/**
	 * As the splash does: the check, then the download with its result when it offers an update.
	 * Returns {update offered, download succeeded}.
	 */
	private Boolean[] checkAndSync() throws InterruptedException {
		// outcome[1] stays null when no update is offered, as the second check of the first test
		// expects with {false, null}.
		final Boolean[] outcome = new Boolean[2];
		new IsSyncTask() {
			@Override
			protected void onPostExecute(Boolean update) {
				outcome[0] = update;
				if (update) {
					// Started from the check's onPostExecute, so the download begins only after
					// the check has finished, with the SyncResult that check read.
					new SyncTask() {
						@Override
						protected void onPostExecute(Boolean success) {
							outcome[1] = success;
						}
					}.execute(getSyncResult());
				}
			}
		}.execute();
		// The download queued by the check's callback must also have run before outcome is
		// returned, as the assertions on outcome[1] rely on.
		drainAsyncTasks();
		return outcome;
	}

	private static byte[] stubFile(String name) throws Exception {
		// The same files that ContentServer serves under /files/, read relative to the project
		// folder.
		return Files.readAllBytes(new File("stubs/data/files", name).toPath());
	}

	@Test
	public void firstSyncInstallsTheServersContentThenNothingIsLeftButAChangedFlag() throws Exception {
		assertArrayEquals(new Boolean[] { true, true }, checkAndSync());

		// The local sync timestamp now equals the server's database timestamp.
		assertEquals("1400000000", AppConfigManager.getInstance().getSyncConfig().timestamp);
		ConfigDbConnector config = ConfigDbConnector.open();
		// The server put its own base URL in place of the placeholder when it built the database.
		assertEquals(mServer.getBaseUrl() + "files/page.html", config.getAppConfig().micrositeUrl);
		config.close();
		List<Menu> menus = MenuManager.getInstance().getMenus();
		assertEquals(11, menus.size());
		assertEquals(Menu.MenuType.event, menus.get(0).menuType);
		assertEquals("event.png", menus.get(0).defaultIcon);
		// Icons go to the external files folder when the context gives one, otherwise to the app's
		// private folder.
		File iconFolder = mContext.getExternalFilesDir(null) != null ? mContext.getExternalFilesDir(null) : mContext.getDir(null, Context.MODE_PRIVATE);
		assertTrue(new File(iconFolder, "Icons/event.png").isFile());
		assertEquals(Config.MenuLayout.LIST, MenuManager.getInstance().getMenuLayout());
		// Each background is stored locally byte for byte as served.
		assertArrayEquals(stubFile("background.png"), Files.readAllBytes(new File(PreferencesConnector.getInstance().getBackgroundImageUrl()).toPath()));
		assertArrayEquals(stubFile("home.png"), Files.readAllBytes(new File(PreferencesConnector.getInstance().getHomeBackgroundImageUrl()).toPath()));
		assertArrayEquals(stubFile("splash.png"), Files.readAllBytes(new File(PreferencesConnector.getInstance().getSplashBackgroundImageUrl()).toPath()));

		// All timestamps now match the server, so no update is offered and no download starts.
		assertArrayEquals(new Boolean[] { false, null }, checkAndSync());

		mServer.set("hasSubscription", "false");
		// A changed flag alone still makes the check offer an update, and the download stores the
		// new flag.
		assertArrayEquals(new Boolean[] { true, true }, checkAndSync());
		assertFalse(SyncDataManager.getInstance().getHasSubscription());

		// A menu layout that the app does not know keeps the stored one; the rest is applied.
		sql("UPDATE SyncConfig SET DbTimestamp = ?", "1300000000");
		// Clears the cached config, so the next check sends the lowered timestamp and the server
		// offers its database again.
		AppConfigManager.getInstance().clearCache();
		// The server sends the menu layout only with a database offer.
		mServer.set("menuLayout", "carousel");
		assertArrayEquals(new Boolean[] { true, true }, checkAndSync());
		assertEquals(Config.MenuLayout.LIST, MenuManager.getInstance().getMenuLayout());
		assertEquals("1400000000", AppConfigManager.getInstance().getSyncConfig().timestamp);
	}

	@Test
	public void databaseThatCannotBeInstalledLeavesTheBackupInPlace() throws Exception {
		// An older local timestamp makes the server offer its database, which the fault replaces
		// with plain text.
		sql("UPDATE SyncConfig SET DbTimestamp = ?", "1300000000");
		mServer.setFault(ContentServer.Fault.NOT_A_DATABASE);

		assertArrayEquals(new Boolean[] { true, false }, checkAndSync());

		ConfigDbConnector config = ConfigDbConnector.open();
		// The failed install keeps the old database with its timestamp, and the backup file is not
		// left behind.
		assertEquals("1300000000", config.getSyncData().timestamp);
		config.close();
		assertFalse(new File(DbConnector.dbPath + "-backup").exists());

		// Installed, but the favourites cannot be checked against it: the old one comes back.
		mServer.setFault(ContentServer.Fault.NONE);
		// With Favorites gone locally, the new database installs but the favourites check fails,
		// so the download reports false and the old database is kept.
		LocalDbConnector.open().execSQL("DROP TABLE Favorites");
		LocalDbConnector.close();
		assertArrayEquals(new Boolean[] { true, false }, checkAndSync());
		config = ConfigDbConnector.open();
		assertEquals("1300000000", config.getSyncData().timestamp);
		config.close();
	}

	@Test
	public void favouritesOfGoneEventsAreDroppedAndTheOthersRemindAtTheirStart() throws Exception {
		LocalFavoriteDbConnector favorites = LocalFavoriteDbConnector.open();
		favorites.saveFavorite(2);
		favorites.saveFavorite(99);
		favorites.close();
		// An alarm for event 99, so the test can see that it is cancelled along with the
		// favourite.
		new AlarmHelper().setAlarm("2030.01.01, Nowhere", "Gone", "Gone", 99, 1893484800000L, mContext);

		assertTrue(checkAndSync()[1]);

		favorites = LocalFavoriteDbConnector.open();
		// Event 99 is not in the server's content, so its favourite is dropped; event 2 stays.
		assertEquals(Arrays.asList(2), favorites.getFavorites());
		favorites.close();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// The one remaining alarm fires at the start of event 2.
		assertEquals(1907690400000L, alarm.getTriggerAtMs());

		alarms.fireAlarm(alarm);
		// Idling the main looper delivers the fired alarm's broadcast, which posts the
		// notification.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Opening concert - "));
		Intent detail = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The -1 default makes a missing id extra fail the check.
		assertEquals(2, detail.getIntExtra(Config.notificationtoActivity_KEY_ID, -1));
	}

	@Test
	public void errorReplyUnparsableBodyAndUnreachableServerOfferNoUpdate() throws Exception {
		mServer.setFault(ContentServer.Fault.ERROR_STATUS);
		// Only the check is asserted: each broken reply must count as no update.
		assertEquals(Boolean.FALSE, checkAndSync()[0]);

		mServer.setFault(ContentServer.Fault.UNPARSABLE_BODY);
		assertEquals(Boolean.FALSE, checkAndSync()[0]);

		mServer.setFault(ContentServer.Fault.EMPTY_BODY);
		assertEquals(Boolean.FALSE, checkAndSync()[0]);

		// The port of a socket that was opened and closed again, so nothing listens on it and the
		// connection fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		Config.WEB_SERVICE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		assertEquals(Boolean.FALSE, checkAndSync()[0]);
	}

	@Test
	public void trackerIdsFromTheServerAreSavedAndUsedFromTheNextStart() throws Exception {
		GoogleAnalyticsManager.getInstance().sendView("Splash");
		assertTrue(checkAndSync()[1]);
		// Clearing the private static singleton makes the next getInstance build a manager as a
		// fresh start would, reading the analytics code saved by the sync.
		Field instance = GoogleAnalyticsManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);

		GoogleAnalyticsManager.getInstance().sendView("Programme", "List");

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
		// The view sent before the sync went to the first tracker; the view sent after the reset
		// went only to the server's tracker id.
		assertEquals(Arrays.asList("view /Splash (new session)"), analytics.getTracker("UA-16929-1").getHits());
		assertEquals(Arrays.asList("view /Programme/List (new session)"), analytics.getTracker("UA-20300614-1").getHits());
	}

	@Test
	public void registrationIdReachesTheServer() throws Exception {
		PushRegistrationThread registration = new PushRegistrationThread("device-42");
		registration.start();
		// Joining waits until the thread has posted to the server, so the list below is complete.
		registration.join();

		assertEquals(Arrays.asList("device-42"), mServer.getPushRegistrations());
	}

	@Test
	public void customMenuCacheThatCannotLoadReportsItsFailure() throws Exception {
		// Without this table the cache cannot load.
		sql("DROP TABLE CustomMenuContent");
		final Exception[] failure = new Exception[1];
		new InitCustomMenuCacheTask(new InitCustomMenuCacheTask.InitCustomMenuCacheEventHandler() {
			@Override
			public void onInitCacheTaskSucceeded() {
			}

			@Override
			public void onInitCacheTaskFailed(Exception ex) {
				failure[0] = ex;
			}
		}).execute();
		drainAsyncTasks();

		// The failure reaches the handler through onInitCacheTaskFailed.
		assertNotNull(failure[0]);
	}
}
