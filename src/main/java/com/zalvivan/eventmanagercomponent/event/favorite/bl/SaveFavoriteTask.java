/*
 * Saves the event id given first as a favourite, in the background, through
 * LocalFavoriteDbConnector. It always returns null, so a failure shows only in ex.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;

/**
 * Adds an event to the favourites.
 */
public class SaveFavoriteTask extends BaseAsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... params) {
		try {
			LocalFavoriteDbConnector db = LocalFavoriteDbConnector.open();
			try {
				db.saveFavorite(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
		}
		return null;
	}
}
