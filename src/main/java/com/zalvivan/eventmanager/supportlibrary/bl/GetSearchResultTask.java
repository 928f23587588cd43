package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.db.SearchDbConnector;
import com.zalvivan.eventmanager.supportlibrary.bo.SearchResult;

import java.util.ArrayList;

/**
 * Searches actors, events, locations and sponsors for the keyword; the result holds a divider
 * before each group of hits.
 */
public class GetSearchResultTask extends BaseAsyncTask<String, Void, ArrayList<SearchResult>> {

	@Override
	protected ArrayList<SearchResult> doInBackground(String... params) {
		try {
			SearchDbConnector db = SearchDbConnector.open();
			try {
				return db.getSearchResults(params[0]);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
