/*
 * Checks in the background whether the server has anything new to sync. It does this only when the
 * device is online. It sends the stored SyncConfig through SyncConnector and parses an HTTP 200
 * body as JSON into a SyncResult, which subclasses can read through getSyncResult. The task
 * returns true when the result names a download or changes the banner or subscription flags.
 * Non-200 responses, parse errors and connection errors are logged and yield false.
 */
package com.zalvivan.eventmanagersync.bl;

import android.text.TextUtils;

import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bo.NetMsg;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncConfig;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;
import com.zalvivan.eventmanager.supportlibrary.util.InternetStatusHelper;
import com.zalvivan.eventmanagersync.bc.srv.SyncConnector;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

public class IsSyncTask extends BaseAsyncTask<Void, Void, Boolean> {

	private static Logger Log = new Logger(IsSyncTask.class);

	/**
	 * Set only when the server answers 200, and left unchanged otherwise. Callers should read it
	 * after doInBackground has finished.
	 */
	private SyncResult mSyncResult;
	private SyncConnector mSyncConnector = new SyncConnector();

	protected SyncResult getSyncResult() {
		return mSyncResult;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean sync = false;
		Log.m("IsSyncTask", "doInBackground");
		if (InternetStatusHelper.getInternetStatus(ContextProvider.getContext())) {
			SyncConfig config = AppConfigManager.getInstance().getSyncConfig();
			Log.d("Db timestamp in database: " + config.timestamp);
			try {
				NetMsg responseIsSync = mSyncConnector.getSyncData(config);
				// A null response or any status other than 200 skips parsing, so the method
				// returns false without raising an error.
				if (responseIsSync != null && responseIsSync.mStatusCode == HttpURLConnection.HTTP_OK) {
					Log.d(responseIsSync.toString());
					mSyncResult = new Gson().fromJson(responseIsSync.mContent, SyncResult.class);
					// An empty body parses to null: no update.
					if (mSyncResult != null && isUpdateAvailable(mSyncResult)) {
						Log.d("Sync update available");
						sync = true;
					} else {
						Log.d("Sync update not available");
					}
				}
			} catch (JsonParseException pe) {
				Log.d("Parse error error: " + pe.getMessage());
			} catch (ConnectionException e) {
				Log.d("Sync error: " + e.getMessage());
			}
		} else {
			Log.d("Network not available");
		}
		return sync;
	}

	/**
	 * An update exists if any URL or menu layout field is non-empty, or if a flag differs from
	 * SyncDataManager's stored value. For example, with every string empty and hasBanner equal to
	 * the stored value, the result hinges on hasSubscription alone.
	 */
	private boolean isUpdateAvailable(SyncResult syncResult) {
		return !TextUtils.isEmpty(syncResult.dbUrl)
				|| !TextUtils.isEmpty(syncResult.bgUrl)
				|| !TextUtils.isEmpty(syncResult.bgHomeUrl)
				|| !TextUtils.isEmpty(syncResult.splashUrl)
				|| !TextUtils.isEmpty(syncResult.menuLayout)
				|| !TextUtils.isEmpty(syncResult.iconUrl)
				|| syncResult.hasBanner != SyncDataManager.getInstance().getHasBanner()
				|| syncResult.hasSubscription != SyncDataManager.getInstance().getHasSubscription();
	}
}
