/*
 * Deletes the favourite whose event id is the first parameter, in the background, and always
 * returns null. Success and failure differ only in whether ex was set.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;

/**
 * Removes an event from the favourites.
 */
public class DeleteFavoriteTask extends BaseAsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... params) {
		try {
			LocalFavoriteDbConnector db = LocalFavoriteDbConnector.open();
			try {
				db.deleteFavorite(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
		}
		return null;
	}
}
