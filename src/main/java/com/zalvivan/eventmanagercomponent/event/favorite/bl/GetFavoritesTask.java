/*
 * Reads every favourite event id from the local database in the background, in the order the query
 * returns them. On an exception ex is set and the result is null.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;

import java.util.ArrayList;

/**
 * Lists the ids of the favourite events.
 */
public class GetFavoritesTask extends BaseAsyncTask<Void, Void, ArrayList<Integer>> {

	@Override
	protected ArrayList<Integer> doInBackground(Void... params) {
		try {
			LocalFavoriteDbConnector db = LocalFavoriteDbConnector.open();
			try {
				return db.getFavorites();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
