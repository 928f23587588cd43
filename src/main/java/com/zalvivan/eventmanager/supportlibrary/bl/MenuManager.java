/*
 * Supplies the app's menu entries, their icons and titles, and the Intent that opens each entry's
 * screen. Menus are read through MenuDbConnector on first request and kept in memory until
 * clearCache; getByMenuType searches that cached list. Titles are written into static Config
 * fields, and the layout is stored through MenuPreferencesConnector. An icon is found by trying a
 * bundled drawable, then a file on disk, then the other icon name as a drawable.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.MenuPreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.MenuDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

import java.io.File;
import java.util.List;

public class MenuManager {
	static Logger Log = new Logger(MenuManager.class);

	private static MenuManager instance;

	private MenuPreferencesConnector mPrefConnector;

	/**
	 * Null means not loaded yet; getMenus fills it and hands this same list instance to every
	 * caller.
	 */
	private List<Menu> mMenuCache = null;

	private MenuManager() {
		mPrefConnector = MenuPreferencesConnector.getInstance();
	}

	public static MenuManager getInstance() {
		if (instance == null) {
			instance = new MenuManager();
		}
		return instance;
	}

	public Config.MenuLayout getMenuLayout() {
		return mPrefConnector.getMenuLayout();
	}

	public void setMenuLayout(Config.MenuLayout menuLayout) {
		mPrefConnector.setMenuLayout(menuLayout);
	}

	/**
	 * Copies the menu's text into the matching static Config title field; custom entries leave
	 * Config unchanged and any other unmatched type only logs.
	 */
	public void setMenuTitles(Menu menu) {
		switch (menu.menuType) {
		case news:
			Config.MENUStringNews = menu.value;
			break;
		case actor:
			Config.MENUStringActor = menu.value;
			break;
		case sponsor:
			Config.MENUStringSponsor = menu.value;
			break;
		case location:
			Config.MENUStringLocation = menu.value;
			break;
		case info:
			Config.MENUStringInfo = menu.value;
			break;
		case feedback:
			Config.MENUStringFeedback = menu.value;
			break;
		case photo:
			Config.MENUStringPhoto = menu.value;
			break;
		case video:
			Config.MENUStringVideo = menu.value;
			break;
		case music:
			Config.MENUStringMusic = menu.value;
			break;
		case myevent:
			Config.MENUStringMyEvent = menu.value;
			break;
		case event:
			Config.MENUStringEvent = menu.value;
			break;
		case social:
			Config.MENUStringSocial = menu.value;
			break;
		case security:
			Config.MENUStringSecurity = menu.value;
			break;
		case settings:
			Config.MENUStringSettings = menu.value;
			break;
		case custom:
			break;
		default:
			Log.d("Menu not available in setMenuTitle method!");
			break;
		}
	}

	public Drawable getMenuIcon(Menu menu) {
		Log.m("MenuManager", "getMenuIcon", new String[] { menu.value });
		Drawable icon = null;

		Log.d("menu.icon=" + menu.icon + " menu.defaultIcon=" + menu.defaultIcon);
		// Lookup order is defaultIcon as a drawable resource, then icon as a file, then icon as a
		// resource; the first non-null result wins, and null is returned if all three fail.
		if (!"".equals(menu.defaultIcon) && null != menu.defaultIcon) {
			icon = getIconFromResources(menu.defaultIcon);
		}

		if (null == icon) {
			icon = getIconFromFile(menu.icon);
		}

		if (null == icon) {
			icon = getIconFromResources(menu.icon);
		}

		return icon;
	}

	private Drawable getIconFromFile(String icon) {
		// Icons live in an Icons subfolder of the app's external files directory, or of a private
		// app directory when external storage is unavailable; createFromPath gives null if the
		// file can't be read as an image.
		File folder = ContextProvider.getContext().getExternalFilesDir(null);
		if (null == folder) {
			Log.d("External directory unavailable");
			folder = ContextProvider.getContext().getDir(null, Context.MODE_PRIVATE);
		}
		String iconPath = folder + "/Icons/" + icon;
		return Drawable.createFromPath(iconPath);
	}

	/**
	 * The text before the last dot of the icon name is used as the resource name. For example,
	 * "news.png" looks up drawable "news"; a name without a dot, or none, gives null.
	 */
	private Drawable getIconFromResources(String icon) {
		Log.m("MenuManager", "getIconFromResources", new String[] { icon == null ? "null" : icon });
		Drawable result = null;
		if (null == icon || icon.lastIndexOf('.') < 0) {
			return result;
		}
		// resource name is the file name without its extension
		int drawableId = ContextProvider
				.getContext()
				.getResources()
				.getIdentifier(icon.substring(0, icon.lastIndexOf('.')), "drawable",
						ContextProvider.getContext().getPackageName());
		Log.d("ResID : " + drawableId);
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		if (drawableId == 0) {
			result = null;
		} else {
			result = ContextProvider.getContext().getResources().getDrawable(drawableId);
		}

		return result;
	}

	public List<Menu> getMenus() {
		if (null != mMenuCache) {
			Log.d("QWE menu from cache");
			logMenu(mMenuCache);
			return mMenuCache;
		} else {
			Log.d("QWE read menu from db");
			MenuDbConnector db = MenuDbConnector.open();
			// The connector is closed even if the read throws; the cache then stays null, so the
			// next call reads the database again.
			try {
				mMenuCache = db.getMenus();
				Log.d("QWE set new menu cache");
				logMenu(mMenuCache);
				return mMenuCache;
			} finally {
				db.close();
			}
		}
	}

	public void logMenu(List<Menu> menuCache) {
		Log.d("QWE menu from cache hash " + menuCache.hashCode());
		for (Menu menu : menuCache) {
			Log.d("QWE menuitem from cache: #" + menu.id + "= " + (menu.value == null ? "null" : menu.value) + " icon=" + menu.icon
					+ " defaultIcon=" + menu.defaultIcon);
		}
	}

	public void clearCache() {
		mMenuCache = null;
	}

	public Menu getByMenuType(Menu.MenuType menuType) {
		Menu selectedMenu = null;
		// Returns the first entry of that type in list order, or null when none matches; this may
		// trigger the database load.
		for (Menu m : getMenus()) {
			if (m.menuType.equals(menuType)) {
				selectedMenu = m;
				break;
			}

		}
		return selectedMenu;
	}

	public boolean isFavoritemenu() {
		// Not cached: each call opens and closes its own connector.
		MenuDbConnector db = MenuDbConnector.open();

		try {
			return db.isFavoritemenu();
		} finally {
			db.close();
		}
	}

	public Intent getActivityIntent(Menu menu) {
		Intent intent = null;
		// Every case except custom returns the shared Intent stored in Config, which the lines
		// below then modify in place; custom is cloned so its flags and extras go onto a copy.
		// Unmatched types fall back to the main screen Intent.
		switch (menu.menuType) {
		case news:
			intent = Config.startNewsList;
			break;
		case actor:
			intent = Config.startActorList;
			break;
		case sponsor:
			intent = Config.startSponsorList;
			break;
		case location:
			intent = Config.startLocationList;
			break;
		case info:
			intent = Config.startInfo;
			break;
		case security:
			intent = Config.startSecurity;
			break;
		case feedback:
			intent = Config.startFeedBack;
			break;
		case photo:
			intent = Config.startPhotoList;
			break;
		case video:
			intent = Config.startVideoList;
			break;
		case music:
			intent = Config.startMusicList;
			break;
		case myevent:
			intent = Config.startMyEventList;
			break;
		case event:
			intent = Config.startEventList;
			break;
		case social:
			intent = Config.startSocial;
			break;
		case settings:
			intent = Config.startSettings;
			break;
		case custom:
			intent = (Intent) Config.startCustom.clone();
			break;
		default:
			intent = Config.startMain;
			break;
		}
		
		// setFlags replaces any flags already on the intent; the new-task flag lets it be started
		// from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Config.MENU_ID, menu.id);
		intent.putExtra(Config.MENU_NAME, menu.value);

		return intent;
	}
}
