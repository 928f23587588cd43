/*
 * Checks in the background whether the event id given first is a favourite. The result is null,
 * not false, when an exception was stored in ex, so callers must check ex first.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;

/**
 * Tells whether an event is a favourite.
 */
public class IsFavoriteTask extends BaseAsyncTask<Integer, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Integer... params) {
		try {
			LocalFavoriteDbConnector db = LocalFavoriteDbConnector.open();
			try {
				return db.isFavorite(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
