/*
 * Checks the data layer directly against the app database, with no screens. It covers the bundled
 * sync config and its cache, menu ordering and icon lookup, nested database connectors, keyword
 * search with and without advanced mode, and how custom menu URLs are classified. Tests seed rows
 * through the inherited sql helper and read them back through the managers and connectors, closing
 * each connector after use. The sync config cache sees new rows only after clearCache, and the
 * custom menu cache only after initCache.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalIconsDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.MenuDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.SearchDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.bo.SearchResult;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;
import com.zalvivan.eventmanagercomponent.custom.bl.CustomMenuManager;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataLayerTest extends AppTestCase {

	private static Menu menu(int id, Menu.MenuType type) {
		// Only the id and the type vary; the value is "m" plus the id, for example "m4", and the
		// last three fields are null.
		return new Menu(id, type, "m" + id, null, null, null);
	}

	@Test
	public void bundledDatabaseHoldsTheFirstSyncConfig() {
		// With no sync run in the test, the config read from the database has timestamp "0" and
		// app id "16929".
		assertEquals("0", AppConfigManager.getInstance().getSyncConfig().timestamp);
		assertEquals("16929", AppConfigManager.getInstance().getAppId());
	}

	@Test
	public void syncConfigIsCachedUntilClearCache() {
		// This read, done before the update, fills the cache that the next assertion relies on.
		assertEquals("0", AppConfigManager.getInstance().getSyncConfig().timestamp);
		sql("UPDATE SyncConfig SET DbTimestamp = ?", "1400000000");
		assertEquals("0", AppConfigManager.getInstance().getSyncConfig().timestamp);
		// clearCache drops the cached config, so the next read returns the updated value.
		AppConfigManager.getInstance().clearCache();
		assertEquals("1400000000", AppConfigManager.getInstance().getSyncConfig().timestamp);
	}

	@Test
	public void menusComeInMenuOrderWithTypeValueAndIconNames() {
		// Menu 5 has MenuOrder 2 and menu 7 has MenuOrder 1, the reverse of their ids, so the
		// order of the result shows that the menus are sorted by MenuOrder.
		sql("INSERT INTO Menu (ID, MenuTypeID, Value, Icon, MenuOrder) VALUES (?, ?, ?, ?, ?)", 5, 1, "Program", "event.png", 2);
		sql("INSERT INTO Menu (ID, MenuTypeID, Value, Icon, MenuOrder) VALUES (?, ?, ?, ?, ?)", 7, 13, "Blog", "rss.png", 1);
		SyncResult.IconPair pair = new SyncResult.IconPair();
		pair.id = 5;
		pair.icon = "program.png";
		LocalIconsDbConnector icons = LocalIconsDbConnector.open();
		// The local icons table links menu id 5 to program.png; menu 7 gets no entry.
		icons.addNewIcons(new ArrayList<SyncResult.IconPair>(Arrays.asList(pair)));
		icons.close();

		List<Menu> menus = MenuManager.getInstance().getMenus();

		assertEquals(2, menus.size());
		assertEquals(Integer.valueOf(7), menus.get(0).id);
		assertEquals(Menu.MenuType.custom, menus.get(0).menuType);
		assertEquals("Blog", menus.get(0).value);
		// defaultIcon comes from the local icons table, so it is null for menu 7, while icon keeps
		// the Icon column.
		assertNull(menus.get(0).defaultIcon);
		assertEquals(Menu.MenuType.event, menus.get(1).menuType);
		assertEquals("event.png", menus.get(1).icon);
		assertEquals("program.png", menus.get(1).defaultIcon);
		// Neither inserted menu has the favourite type, so isFavoritemenu is false.
		assertFalse(MenuManager.getInstance().isFavoritemenu());
		// getByMenuType hands back the very object in the list, as compared with ==, not an equal
		// copy.
		assertTrue(MenuManager.getInstance().getByMenuType(Menu.MenuType.event) == menus.get(1));
	}

	@Test
	public void innerConnectorCloseLeavesTheOuterHandleOpen() {
		sql("INSERT INTO Location (ID, Name) VALUES (?, ?)", 1, "Hall");
		sql("INSERT INTO Event (ID, Name, StartDate, EndDate) VALUES (?, ?, ?, ?)", 1, "Talk", 0, 60);
		sql("INSERT INTO Event_Location (EventID, LocationID) VALUES (?, ?)", 1, 1);
		// MenuDbConnector is opened first and stays open while LocationDbConnector opens and
		// closes inside it.
		MenuDbConnector menus = MenuDbConnector.open();
		LocationDbConnector locations = LocationDbConnector.open();
		List<Location> list = locations.getLocationHeaderList();
		locations.close();
		assertEquals(1, list.get(0).eventCount);
		// After its close, the location connector still answers, and so does the outer menu
		// connector: closing the inner one leaves the shared handle open.
		assertEquals(1, locations.getTheOneLocationId());
		assertFalse(menus.isFavoritemenu());
		menus.close();
	}

	private List<String> search(String keyword) {
		SearchDbConnector db = SearchDbConnector.open();
		try {
			List<String> names = new ArrayList<String>();
			for (SearchResult result : db.getSearchResults(keyword)) {
				// Dividers are written as "--" plus their type, for example "--actor"; names are
				// written as they are.
				names.add(result.isDivider ? "--" + result.type : result.name);
			}
			return names;
		} finally {
			// Closed in finally so that a failing query still releases the connector.
			db.close();
		}
	}

	@Test
	public void searchGroupsHitsUnderDividersAndAdvancedModeNeedsEveryKey() {
		sql("INSERT INTO Actor (ID, Name, Organization, Details) VALUES (?, ?, ?, ?)", 1, "Jazz Trio", "Blue Note", "trio");
		sql("INSERT INTO Actor (ID, Name, Organization, Details) VALUES (?, ?, ?, ?)", 2, "Anna Jazz", "", "singer");
		sql("INSERT INTO Event (ID, Name, Details, StartDate, EndDate) VALUES (?, ?, ?, ?, ?)", 1, "Jazz night", "on the main stage", 0, 60);
		sql("INSERT INTO Location (ID, Name, Detail) VALUES (?, ?, ?)", 1, "Main stage", "open air");
		sql("INSERT INTO Sponsors (ID, Name, Detail) VALUES (?, ?, ?)", 1, "Brewery", "drinks");

		// Config.AdvancedSearch is a static switch; the test sets it before each group of
		// searches.
		Config.AdvancedSearch = false;
		// "jazz" matches "Jazz" in actor and event names. Within the actor group, Anna Jazz comes
		// before Jazz Trio although its ID is 2. No location or sponsor group appears because none
		// of those rows matches.
		assertEquals(Arrays.asList("--actor", "Anna Jazz", "Jazz Trio", "--event", "Jazz night"), search("jazz"));
		// In simple mode "jazz stage" returns nothing, not even a divider, although Jazz night
		// holds both words in its fields.
		assertEquals(Arrays.asList(), search("jazz stage"));

		Config.AdvancedSearch = true;
		// Advanced mode takes the keys one by one. Jazz night has "jazz" in its name and "stage"
		// in its details, so it is the one hit; Main stage lacks "jazz".
		assertEquals(Arrays.asList("--event", "Jazz night"), search("jazz stage"));
		// "main" alone finds the event through its details and the location through its name, each
		// under its own divider.
		assertEquals(Arrays.asList("--event", "Jazz night", "--location", "Main stage"), search("main"));
	}

	@Test
	public void customMenuCachesTellRssWebPagesAndExternalBrowser() {
		sql("INSERT INTO CustomMenuContent (MenuID, Url) VALUES (?, ?)", 1, "rss:http://localhost/feed.xml");
		sql("INSERT INTO CustomMenuContent (MenuID, Url) VALUES (?, ?)", 2, "http://localhost/page?openInSafari=true");
		sql("INSERT INTO CustomMenuContent (MenuID, Url) VALUES (?, ?)", 3, "http://localhost/page");
		sql("INSERT INTO CustomMenuContent (MenuID, Content) VALUES (?, ?)", 4, "<p>Hello</p>");
		CustomMenuManager manager = CustomMenuManager.getInstance();
		// initCache runs after the inserts, so the cache holds the four rows just added.
		manager.initCache();

		assertTrue(manager.isRSS(menu(1, Menu.MenuType.custom)));
		// The "rss:" prefix marks a feed and is stripped from the URL handed back.
		assertEquals("http://localhost/feed.xml", manager.getRSSUrl(menu(1, Menu.MenuType.custom)));
		assertFalse(manager.isWebPage(menu(1, Menu.MenuType.custom)));
		// openInSafari=true in the query sends the page to the external browser; the same URL
		// without it (menu 3) is a web page that is not sent there.
		assertTrue(manager.isOpenInExternalBrowser(menu(2, Menu.MenuType.custom)));
		assertTrue(manager.isWebPage(menu(3, Menu.MenuType.custom)));
		assertFalse(manager.isOpenInExternalBrowser(menu(3, Menu.MenuType.custom)));
		// A row with Content and no Url is neither RSS nor a web page; its HTML comes back through
		// getById.
		assertFalse(manager.isRSS(menu(4, Menu.MenuType.custom)));
		assertFalse(manager.isWebPage(menu(4, Menu.MenuType.custom)));
		assertEquals("<p>Hello</p>", manager.getById(4).content);
		// The same id 1 given as an event menu is not RSS, so the menu type is checked as well as
		// the id.
		assertFalse(manager.isRSS(menu(1, Menu.MenuType.event)));
	}
}
