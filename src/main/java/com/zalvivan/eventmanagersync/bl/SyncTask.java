/*
 * Applies a SyncResult on the worker thread in a fixed order. First come the banner and
 * subscription flags, then analytics trackers, then the menu layout. Next it downloads three
 * images, then the icon pack, then the database, and finally it records the icon timestamp and
 * inserts the icon pairs. Only params[0] is read. The download connectors receive this task as
 * IDownloadTaskProgress, so their progress flows through onProgress into publishProgress. A failed
 * download returns false and skips the later steps, but anything already saved stays saved.
 */
package com.zalvivan.eventmanagersync.bl;

import android.text.TextUtils;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.LocalIconsDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagersync.bc.SyncDataPreferences;
import com.zalvivan.eventmanagersync.bc.srv.DownloadDbConnector;
import com.zalvivan.eventmanagersync.bc.srv.DownloadIconPackConnector;
import com.zalvivan.eventmanagersync.bc.srv.DownloadImageConnector;
import com.zalvivan.eventmanagersync.util.IDownloadTaskProgress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SyncTask extends BaseAsyncTask<SyncResult, Integer, Boolean> implements IDownloadTaskProgress {

	private static Logger Log = new Logger(SyncTask.class);

	private DownloadImageConnector mImageConnector;
	/**
	 * Opened and closed inside doInBackground only while icon pairs are being added.
	 */
	private LocalIconsDbConnector mDbConnector;

	public SyncTask() {
		mImageConnector = new DownloadImageConnector();
	}

	@Override
	protected Boolean doInBackground(SyncResult... params) {
		Log.d("Has application subscription? " + params[0].hasSubscription);
		Log.d("Has application banner? " + params[0].hasBanner);

		// The flags are written only when one of them differs from the stored value. The write is
		// bracketed by progress 0 and 100.
		if (SyncDataPreferences.getInstance().getHasBanner() != params[0].hasBanner
				|| SyncDataPreferences.getInstance().getHasSubscription() != params[0].hasSubscription) {
			Log.d("Application state update");
			onProgress(0);
			SyncDataPreferences.getInstance().saveHasSubscription(params[0].hasSubscription);
			SyncDataPreferences.getInstance().saveHasBanner(params[0].hasBanner);
			onProgress(100);
		}

		// Set analytics trackers
		ArrayList<String> trackerIdList = new ArrayList<String>();
		if (!TextUtils.isEmpty(params[0].analyticsCode)) {
			trackerIdList.add(params[0].analyticsCode);
		}
		// This is called on every run. When no analytics code is sent, it is called with an empty
		// list.
		GoogleAnalyticsManager.getInstance().setTrackers(trackerIdList);

		if (!TextUtils.isEmpty(params[0].menuLayout)) {
			// The layout is upper-cased because Enum.valueOf matches constant names
			// case-sensitively, so a lowercase server value still resolves.
			String menuLayout = params[0].menuLayout.toUpperCase();
			Log.d("Menu changed");
			onProgress(0);
			try {
				MenuManager.getInstance().setMenuLayout(Config.MenuLayout.valueOf(menuLayout));
			} catch (IllegalArgumentException e) {
				// An unknown layout keeps the stored one, and the sync goes on.
				Log.d("Unknown menu layout: " + menuLayout);
			}
			onProgress(100);
		}

		File bg = null;
		File home = null;
		File splash = null;

		// All three images are downloaded before any preference is written. An exception on a
		// later download therefore leaves none of the new paths or timestamps stored.
		try {
			if (!TextUtils.isEmpty(params[0].bgUrl)) {
				bg = mImageConnector.downloadImage(params[0].bgUrl, this);
			}
			if (!TextUtils.isEmpty(params[0].bgHomeUrl)) {
				home = mImageConnector.downloadImage(params[0].bgHomeUrl, this);
			}

			if (!TextUtils.isEmpty(params[0].splashUrl)) {
				splash = mImageConnector.downloadImage(params[0].splashUrl, this);
			}

			// Each timestamp is saved only together with the path of its successfully downloaded
			// image.
			if (bg != null) {
				PreferencesConnector.getInstance().setBackgroundImageUrl(bg.getAbsolutePath());
				SyncDataPreferences.getInstance().saveBgTimestamp(params[0].bgTimestamp);
			}

			if (home != null) {
				PreferencesConnector.getInstance().setHomeBackgroundImageUrl(home.getAbsolutePath());
				SyncDataPreferences.getInstance().saveHomeBgTimestamp(params[0].bgHomeTimestamp);
			}
			if (splash != null) {
				PreferencesConnector.getInstance().setSplashBackgroundImageUrl(splash.getAbsolutePath());
				SyncDataPreferences.getInstance().saveSplashBgTimestamp(params[0].splashTimestamp);
			}

		} catch (IOException ioex) {
			Log.d("Image update failed with io exception");
			ioex.printStackTrace();
			return false;
		} catch (Exception e) {
			Log.d("Image update failed");
			e.printStackTrace();
			return false;
		}
		if (!TextUtils.isEmpty(params[0].iconUrl)) {
			Log.d("Icon update available");
			onProgress(0);
			// A failure here returns before the database step. The icon timestamp and icon pairs
			// are also left unstored.
			if (!new DownloadIconPackConnector().downloadIconPack(params[0].iconUrl, this)) {
				Log.d("Failed download icon pack");
				return false;
			}
		}

		if (!TextUtils.isEmpty(params[0].dbUrl)) {
			Log.d("Db update available");
			if (!new DownloadDbConnector().downloadDatabase(params[0].dbUrl, this)) {
				Log.d("Failed to download database");
				return false;
			}
			Log.d("Db download success");
			// Both caches are cleared after the database is replaced, so that later reads come
			// from the new file.
			AppConfigManager.getInstance().clearCache();
			MenuManager.getInstance().clearCache();

		}

		// The icon timestamp and icon pairs are recorded only after both the icon pack and the
		// database steps have succeeded.
		if (!TextUtils.isEmpty(params[0].iconUrl)) {
			SyncDataPreferences.getInstance().saveIconTimestamp(params[0].iconTimestamp);
			mDbConnector = LocalIconsDbConnector.open();
			mDbConnector.addNewIcons(params[0].iconPairs);
			mDbConnector.close();
		}

		Log.d("Sync success");
		return true;
	}

	@Override
	public void onProgress(int progress) {
		publishProgress(progress);
	}
}
