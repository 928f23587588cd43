/*
 * Drives the search, sponsor detail, blog feed and custom content screens as a user would,
 * starting from the main screen. It checks what each screen shows and which activity a tap starts.
 * The helpers search and type fill the search box and settle; rows reads the result list back as
 * text with dividers marked by a leading dash; tapRow clicks a result by its index among the
 * results. Started activities are read back either as the application's next started intent or as
 * the activity that settle returns.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivan.eventmanager.ui.AbstractFeedListActivity;
import com.zalvivan.instapp16929android.ui.CustomActivity;
import com.zalvivan.instapp16929android.ui.FeedDetailActivity;
import com.zalvivan.instapp16929android.ui.FeedListActivity;
import com.zalvivan.instapp16929android.ui.LocationDetailActivity;
import com.zalvivan.instapp16929android.ui.SearchActivity;
import com.zalvivan.instapp16929android.ui.SponsorDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentScreensTest extends ScreenTestCase {

	/**
	 * Opens the search from the main screen's header and types the text.
	 */
	private Activity search(String text) throws Exception {
		// The search is reached through the main screen's header button, so each search starts the
		// whole app first.
		Activity main = startApp();
		main.findViewById(R.id.header_search).performClick();
		// settle(main) yields the search activity that the click opened; the text is typed only
		// once that activity exists.
		return type(settle(main), text);
	}

	private Activity type(Activity search, String text) throws Exception {
		((EditText) search.findViewById(R.id.search_text)).setText(text);
		// settle runs after the text change so that the rows and visibilities read afterwards
		// reflect the new text.
		return settle(search);
	}

	/**
	 * The result rows, a divider as "-" and its title.
	 */
	private static List<String> rows(Activity search) {
		ListView list = (ListView) search.findViewById(R.id.search_list);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// The adapter's positions count the list's header views first, so reading starts after
		// them; with one header, position 1 holds the first result.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// A row is a divider when its divider layout is visible and then yields "-" plus the
			// group title, such as "-Venues"; otherwise it yields the result's name.
			boolean divider = row.findViewById(R.id.search_item_divider_layout).getVisibility() == View.VISIBLE;
			rows.add(divider ? "-" + ((TextView) row.findViewById(R.id.search_item_divider)).getText()
					: ((TextView) row.findViewById(R.id.search_item_name)).getText().toString());
		}
		return rows;
	}

	private static void tapRow(Activity search, int row) {
		ListView list = (ListView) search.findViewById(R.id.search_list);
		// Row indexes count results only and the header count is added, so row 0 is the first
		// result and row -1 lands on the last header view.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	private static ShadowWebView web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id));
	}

	@Test
	public void searchGroupsTheHitsOfThreeOrMoreCharactersAndOpensTheSponsor() throws Exception {
		// Four characters, above the three that the test name calls for, so results appear.
		Activity search = search("Main");

		assertTrue(search instanceof SearchActivity);
		assertTrue(shownTexts(search).contains("Search"));
		// Hits come grouped under divider rows, so the two results sit at indexes 1 and 3, not 0
		// and 1.
		assertEquals(Arrays.asList("-Venues", "Main Stage", "-Sponsors", "Bright Bank"), rows(search));
		tapRow(search, 3);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SponsorDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the hit's id under KEY_ID; the default here is 0, so a missing
		// extra fails the check.
		assertEquals(1, detail.getIntExtra("KEY_ID", 0));
		tapRow(search, 1);
		detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LocationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("KEY_ID", 0));
		// Row -1 is the list header; tapping it must start no activity.
		tapRow(search, -1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		((EditText) search.findViewById(R.id.search_text)).setText("Bright");
		// "Bright" is set without settling and then replaced by "Ma". After settling there are no
		// rows at all, so neither the overwritten text nor the two-character one shows results,
		// and the no-results note stays hidden as well.
		type(search, "Ma");
		assertEquals(0, rows(search).size());
		assertEquals(View.GONE, search.findViewById(R.id.search_no_results).getVisibility());

		// Three spaces do show the no-results note, unlike "Ma" above.
		type(search, "   ");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_results).getVisibility());

		// A three-letter text with no match gives an empty list with the note shown.
		type(search, "zzz");
		assertEquals(0, rows(search).size());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_results).getVisibility());
	}

	@Test
	public void sponsorDetailShowsTheSponsorAndHidesItsEmptyFields() throws Exception {
		Activity search = search("Juice");
		// The row is changed after the search but before the tap, so the detail screen has to read
		// the empty e-mail and the NULL phone from the database.
		sql("UPDATE Sponsors SET Email = '', Phone = NULL WHERE ID = ?", 2);

		tapRow(search, 1);
		Activity sponsor = settle(search);

		assertTrue(sponsor instanceof SponsorDetailActivity);
		List<String> texts = shownTexts(sponsor);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sponsors", "Fresh Juice Co.", "http://example.com/juice")));
		// An empty string and a NULL both hide their field: the e-mail and phone layouts are GONE,
		// while the website, which keeps its value, stays VISIBLE.
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.sponsor_website_layout).getVisibility());
		assertEquals(View.GONE, sponsor.findViewById(R.id.sponsor_email_layout).getVisibility());
		assertEquals(View.GONE, sponsor.findViewById(R.id.sponsor_phone_layout).getVisibility());
		// The sponsor's detail text reaches its web view through loadDataWithBaseURL.
		assertTrue(web(sponsor, R.id.sponsor_detail).getLastLoadDataWithBaseURL().data.contains("Drinks partner."));
	}

	@Test
	public void blogMenuListsTheFeedAndAnEntryLinksToItsOriginal() throws Exception {
		Activity main = startApp();
		tapMenu(main, "Blog");
		Activity feed = settle(main);

		assertTrue(feed instanceof FeedListActivity);
		List<String> texts = shownTexts(feed);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Blog", "Stages are going up",
				"The crew started building the Main Stage by the river.", "Line-up complete")));

		ListView list = (ListView) feed.findViewById(R.id.feed_list);
		// The first entry's row gets a loaded image, while the second row hides its image view
		// entirely; both rows are read as the list's laid-out children.
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.feed_item_image)).getDrawable());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.feed_item_image).getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity entry = settle(feed);

		assertTrue(entry instanceof FeedDetailActivity);
		assertTrue(shownTexts(entry).contains("Stages are going up"));
		ShadowWebView content = web(entry, R.id.feed_detail_webview);
		// The entry's HTML is loaded against the files folder on the test server, so relative
		// links and images resolve there.
		assertEquals(mServer.getBaseUrl() + "files/", content.getLastLoadDataWithBaseURL().baseUrl);
		// Markup in the entry is passed through as HTML, not escaped.
		assertTrue(content.getLastLoadDataWithBaseURL().data.contains("<b>Main Stage</b>"));
		// The web view's background is set to the light list-item colour.
		assertEquals(entry.getResources().getColor(R.color.list_item_light), content.getBackgroundColor());

		// Tapping the view-original row opens the entry's own link as a loaded URL in
		// CustomActivity, not as loaded data.
		entry.findViewById(R.id.feed_view_original_layout).performClick();
		Activity original = settle(entry);

		assertTrue(original instanceof CustomActivity);
		assertEquals(mServer.getBaseUrl() + "files/page.html?post=2", web(original, R.id.custom_webview).getLastLoadedUrl());
	}

	@Test
	public void aFeedThatCannotBeHadShowsTheConnectionError() throws Exception {
		startApp();
		// The feed activity is started directly with its URL extra, here a file that the test
		// server does not have.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListActivity.class);
		intent.putExtra(AbstractFeedListActivity.URL, mServer.getBaseUrl() + "files/missing.xml");

		Activity feed = show(intent);

		// The failure surfaces as an alert dialog whose message is the connection-error string.
		assertEquals(feed.getString(R.string.error_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void contentMenuOpensItsPageWithTheContentAndImage() throws Exception {
		Activity main = startApp();
		tapMenu(main, "About");
		Activity about = settle(main);

		assertTrue(about instanceof CustomActivity);
		assertTrue(shownTexts(about).contains("About"));
		// The About page is shown as loaded HTML data, in which the image appears as an absolute
		// URL under the test server's files folder.
		String page = web(about, R.id.custom_webview).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h2>About the festival</h2>") && page.contains(mServer.getBaseUrl() + "files/logo.png"));
	}
}
