package com.zalvivan.instapp16929android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.stubs.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests that run the app's screens against the content server, as a device would:
 * what a screen starts is built in turn, until the app rests.
 */
public abstract class ScreenTestCase extends AppTestCase {

	protected ContentServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = ContentServer.start(0);
		Config.WEB_SERVICE_URL = mServer.getBaseUrl();
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/**
	 * Starts the launcher activity and follows the screens it opens.
	 */
	protected Activity startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * Builds the activity of the intent and follows the screens it opens; returns the last.
	 */
	protected Activity show(Intent intent) throws Exception {
		return settle(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
	}

	/**
	 * Lets the tasks run and builds each app screen and service that is started, until nothing new
	 * starts. An intent to another app stays for the test to read.
	 */
	@SuppressWarnings("unchecked")
	protected Activity settle(Activity current) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		while (true) {
			drainAsyncTasks();
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
						.create().startCommand(0, 1);
				continue;
			}
			Intent next = shadowOf(app).peekNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				return current;
			}
			shadowOf(app).getNextStartedActivity();
			current = Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/**
	 * Taps the menu row of the given title, as the menu list shows it.
	 */
	protected static void tapMenu(Activity main, String title) {
		ListView list = (ListView) main.findViewById(R.id.menu_container);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.menu_text)).getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("No menu " + title);
	}

	/**
	 * The texts shown on the screen, and on the dialog open over it.
	 */
	protected static List<String> shownTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collectTexts(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
