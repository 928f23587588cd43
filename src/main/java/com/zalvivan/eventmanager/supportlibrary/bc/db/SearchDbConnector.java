/*
 * Searches the Actor, Event, Location and Sponsors tables with LIKE patterns and collects the hits
 * into one flat SearchResult list, in that table order. Each table's rows are preceded by a
 * divider entry tagged with that table's type. Config.AdvancedSearch chooses the mode. In plain
 * mode the whole keyword must appear as a substring of any searched column. In advanced mode the
 * keyword is split on Config.AdvancedSearch_KeySeparator, and buildWhereQuery makes every key
 * match some column. A table with no hits adds nothing, not even its divider. open() must run
 * first, because it sets the shared static handle used by every query.
 */
package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.bo.SearchResult;

import java.util.ArrayList;

public class SearchDbConnector {
	private static SearchDbConnector mInstance = null;
	private static SQLiteDatabase mDb;
	/**
	 * Joins the per-key groups, so a row must satisfy every key's group to match.
	 */
	private static String AND_LOGIC = " AND ";

	private SearchDbConnector() {
	}

	public synchronized static SearchDbConnector open() {
		if (mInstance == null) {
			mInstance = new SearchDbConnector();
		}

		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * In advanced mode the separator is a regular expression, because String.split is used. For
	 * example, with separator " ", the keyword "ab cd" gives keys {"ab","cd"}, and " ab" gives
	 * {"", "ab"}. The empty key becomes the pattern "%%", which matches any non-null column value.
	 */
	public ArrayList<SearchResult> getSearchResults(String keyWord) {
		ArrayList<SearchResult> searchResult = new ArrayList<SearchResult>();
		// Separators alone give no keys, and a WHERE with no condition: nothing is found.
		if (Config.AdvancedSearch && keyWord.split(Config.AdvancedSearch_KeySeparator).length == 0)
			return searchResult;
		// All four steps append to the same list, so results always come out as actors, then
		// events, then locations, then sponsors.
		if (Config.AdvancedSearch)
			putAdvancedSearchActorResults(searchResult, keyWord);
		else
			putSearchActorResults(searchResult, keyWord);
		if (Config.AdvancedSearch)
			putAdvancedSearchEventResults(searchResult, keyWord);
		else
			putSearchEventResults(searchResult, keyWord);
		if (Config.AdvancedSearch)
			putAdvancedSearchLocationResults(searchResult, keyWord);
		else
			putSearchLocationResults(searchResult, keyWord);
		if (Config.AdvancedSearch)
			putAdvancedSearchSponsorsResults(searchResult, keyWord);
		else
			putSearchSponsorsResults(searchResult, keyWord);

		return searchResult;
	}

	/**
	 * The same %keyword% pattern is bound to all three placeholders, so an actor matches when
	 * Details, Name or Organization contains the keyword. A % or _ inside the keyword acts as a
	 * LIKE wildcard.
	 */
	public void putSearchActorResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String query = "SELECT ID,Name,Organization,Details FROM Actor a WHERE a.Details LIKE ? OR a.Name LIKE ? OR a.Organization LIKE ? ORDER BY a.Name ASC";
		final Cursor c = mDb.rawQuery(query, new String[] { "%" + keyWord + "%", "%" + keyWord + "%", "%" + keyWord + "%" });
		putSearchActorResultsFromCursor(searchResult, c);
	}

	/**
	 * Example: keys {"jazz","oslo"} give the WHERE clause " (a.Details LIKE ? OR a.Name LIKE ? OR
	 * a.Organization LIKE ?)  AND  (…same…) ". The six parameters are "%jazz%" three times, then
	 * "%oslo%" three times, matching the placeholder order.
	 */
	public void putAdvancedSearchActorResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String[] keys = keyWord.split(Config.AdvancedSearch_KeySeparator);
		StringBuilder query = new StringBuilder();
		ArrayList<String> paramsList = new ArrayList<String>();
		query.append("SELECT ID,Name,Organization,Details FROM Actor a WHERE ");
		// isThreeParams is true because this OR group has three placeholders. The returned list is
		// the same paramsList object, filled in place.
		paramsList = buildWhereQuery(query, paramsList, keys, "a.Details LIKE ? OR a.Name LIKE ? OR a.Organization LIKE ?", AND_LOGIC, true);

		// Each group that buildWhereQuery writes ends with a space, so ORDER BY stays separated
		// from the last parenthesis.
		query.append("ORDER BY a.Name ASC");
		String[] params = new String[paramsList.size()];
		paramsList.toArray(params);

		final Cursor c = mDb.rawQuery(query.toString(), params);
		putSearchActorResultsFromCursor(searchResult, c);
	}

	/**
	 * moveToLast serves only as a non-empty test. The divider is added just when at least one row
	 * exists, and then the cursor rewinds to read the rows in query order. The finally closes the
	 * cursor even if reading a column throws.
	 */
	private void putSearchActorResultsFromCursor(ArrayList<SearchResult> searchResult, final Cursor c) {
		try {
			if (c.moveToLast()) {
				setDivider(searchResult, Menu.MenuType.actor);

				c.moveToFirst();
				while (!c.isAfterLast()) {
					SearchResult singleSearchResult = new SearchResult();
					singleSearchResult.id = c.getString(c.getColumnIndex("ID"));
					singleSearchResult.name = c.getString(c.getColumnIndex("Name"));
					singleSearchResult.organization = c.getString(c.getColumnIndex("Organization"));
					singleSearchResult.description = c.getString(c.getColumnIndex("Details"));
					singleSearchResult.type = Menu.MenuType.actor;
					singleSearchResult.isDivider = false;
					searchResult.add(singleSearchResult);
					c.moveToNext();
				}
			}

		} finally {
			c.close();
		}
	}

	/**
	 * Plain event search, with one %keyword% pattern bound to both Details and Name.
	 */
	public void putSearchEventResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String query = "SELECT ID,Name,Details FROM Event e WHERE e.Details LIKE ? OR e.Name LIKE ? ORDER BY e.Name ASC";
		final Cursor c = mDb.rawQuery(query, new String[] { "%" + keyWord + "%", "%" + keyWord + "%" });
		putSearchEventResultsFromCursor(searchResult, c);
	}

	/**
	 * Same shape as the actor search, but with two placeholders per key, hence isThreeParams
	 * false. The return value can be ignored because paramsList is filled in place.
	 */
	public void putAdvancedSearchEventResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String[] keys = keyWord.split(Config.AdvancedSearch_KeySeparator);
		StringBuilder query = new StringBuilder();
		ArrayList<String> paramsList = new ArrayList<String>();
		query.append("SELECT ID,Name,Details FROM Event e WHERE ");
		buildWhereQuery(query, paramsList, keys, "e.Details LIKE ? OR e.Name LIKE ?", AND_LOGIC, false);
		query.append("ORDER BY e.Name ASC");
		String[] params = new String[paramsList.size()];
		paramsList.toArray(params);
		final Cursor c = mDb.rawQuery(query.toString(), params);
		putSearchEventResultsFromCursor(searchResult, c);
	}

	/**
	 * Event rows have no organization column, so that field is not assigned here.
	 */
	private void putSearchEventResultsFromCursor(ArrayList<SearchResult> searchResult, final Cursor c) {
		try {
			if (c.moveToLast()) {
				setDivider(searchResult, Menu.MenuType.event);

				c.moveToFirst();
				while (!c.isAfterLast()) {
					SearchResult singleSearchResult = new SearchResult();
					singleSearchResult.id = c.getString(c.getColumnIndex("ID"));
					singleSearchResult.name = c.getString(c.getColumnIndex("Name"));
					singleSearchResult.description = c.getString(c.getColumnIndex("Details"));
					singleSearchResult.type = Menu.MenuType.event;

					searchResult.add(singleSearchResult);
					c.moveToNext();
				}
			}

		} finally {
			c.close();
		}
	}

	/**
	 * Plain location search. The column is Detail here, not Details as in Actor and Event.
	 */
	public void putSearchLocationResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String query = "SELECT ID,Name,Detail FROM Location l WHERE l.Detail LIKE ? OR l.Name LIKE ? ORDER BY l.Name ASC";
		final Cursor c = mDb.rawQuery(query, new String[] { "%" + keyWord + "%", "%" + keyWord + "%" });
		putSearchLocationResultsFromCursor(searchResult, c);
	}

	/**
	 * Advanced location search, with two placeholders per key, so two parameters are added per
	 * key.
	 */
	public void putAdvancedSearchLocationResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String[] keys = keyWord.split(Config.AdvancedSearch_KeySeparator);
		StringBuilder query = new StringBuilder();
		ArrayList<String> paramsList = new ArrayList<String>();
		query.append("SELECT ID,Name,Detail FROM Location l WHERE ");
		buildWhereQuery(query, paramsList, keys, "l.Detail LIKE ? OR l.Name LIKE ?", AND_LOGIC, false);
		query.append("ORDER BY l.Name ASC");
		String[] params = new String[paramsList.size()];
		paramsList.toArray(params);
		final Cursor c = mDb.rawQuery(query.toString(), params);
		putSearchLocationResultsFromCursor(searchResult, c);
	}

	/**
	 * Reads Detail into description. A divider is added only when the cursor has at least one row.
	 */
	private void putSearchLocationResultsFromCursor(ArrayList<SearchResult> searchResult, final Cursor c) {
		try {
			if (c.moveToLast()) {
				setDivider(searchResult, Menu.MenuType.location);

				c.moveToFirst();
				while (!c.isAfterLast()) {
					SearchResult singleSearchResult = new SearchResult();
					singleSearchResult.id = c.getString(c.getColumnIndex("ID"));
					singleSearchResult.name = c.getString(c.getColumnIndex("Name"));
					singleSearchResult.description = c.getString(c.getColumnIndex("Detail"));
					singleSearchResult.type = Menu.MenuType.location;

					searchResult.add(singleSearchResult);
					c.moveToNext();
				}
			}

		} finally {
			c.close();
		}
	}

	/**
	 * Plain sponsor search over the Sponsors table's Detail and Name columns.
	 */
	public void putSearchSponsorsResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String query = "SELECT ID,Name,Detail FROM Sponsors s WHERE s.Detail LIKE ? OR s.Name LIKE ? ORDER BY s.Name ASC";
		final Cursor c = mDb.rawQuery(query, new String[] { "%" + keyWord + "%", "%" + keyWord + "%" });
		putSearchSponsorsResultsFromCursor(searchResult, c);
	}

	/**
	 * Advanced sponsor search, with keys AND-joined and two parameters per key.
	 */
	public void putAdvancedSearchSponsorsResults(ArrayList<SearchResult> searchResult, String keyWord) {
		String[] keys = keyWord.split(Config.AdvancedSearch_KeySeparator);
		StringBuilder query = new StringBuilder();
		ArrayList<String> paramsList = new ArrayList<String>();
		query.append("SELECT ID,Name,Detail FROM Sponsors s WHERE ");
		buildWhereQuery(query, paramsList, keys, "s.Detail LIKE ? OR s.Name LIKE ?", AND_LOGIC, false);
		query.append("ORDER BY s.Name ASC");
		String[] params = new String[paramsList.size()];
		paramsList.toArray(params);
		final Cursor c = mDb.rawQuery(query.toString(), params);
		putSearchSponsorsResultsFromCursor(searchResult, c);

	}

	/**
	 * Rows are tagged Menu.MenuType.sponsor, the type whose divider heads this block.
	 */
	private void putSearchSponsorsResultsFromCursor(ArrayList<SearchResult> searchResult, final Cursor c) {
		try {
			if (c.moveToLast()) {
				setDivider(searchResult, Menu.MenuType.sponsor);

				c.moveToFirst();
				while (!c.isAfterLast()) {
					SearchResult singleSearchResult = new SearchResult();
					singleSearchResult.id = c.getString(c.getColumnIndex("ID"));
					singleSearchResult.name = c.getString(c.getColumnIndex("Name"));
					singleSearchResult.description = c.getString(c.getColumnIndex("Detail"));
					singleSearchResult.type = Menu.MenuType.sponsor;

					searchResult.add(singleSearchResult);
					c.moveToNext();
				}
			}

		} finally {
			c.close();
		}
	}

	/**
	 * Appends a marker entry with null name, id and organization and isDivider set to true. Its
	 * type tells which table's rows follow. Callers ignore the returned reference.
	 */
	private SearchResult setDivider(ArrayList<SearchResult> searchResult, Menu.MenuType type) {
		SearchResult divider = new SearchResult();
		divider.name = null;
		divider.id = null;
		divider.organization = null;
		divider.isDivider = true;
		divider.type = type;
		searchResult.add(divider);
		return divider;
	}

	/**
	 * Appends one parenthesized copy of sqlString per key, joined by sqlConnector, and adds that
	 * key's pattern once per placeholder. isThreeParams must agree with the number of ? in
	 * sqlString (three or two) for the parameters to line up. For example, keys {"a","b"} with two
	 * placeholders append " (X)  AND  (X) " and the parameters %a%, %a%, %b%, %b%.
	 */
	private ArrayList<String> buildWhereQuery(StringBuilder query, ArrayList<String> paramsList, String[] keys, String sqlString, String sqlConnector, boolean isThreeParams) {
		for (int i = 0; i < keys.length; i++) {
			// Each keyword's OR group is parenthesized so the connector joins whole groups
			query.append(" (");
			query.append(sqlString);
			query.append(") ");
			if (isThreeParams) {
				paramsList.add('%' + keys[i] + '%');
				paramsList.add('%' + keys[i] + '%');
				paramsList.add('%' + keys[i] + '%');
			} else {
				paramsList.add('%' + keys[i] + '%');
				paramsList.add('%' + keys[i] + '%');
			}
			// The connector is left out after the last group so the WHERE clause does not end in a
			// dangling AND.
			if (i < (keys.length - 1))
				query.append(sqlConnector);
		}
		return paramsList;
	}
}
