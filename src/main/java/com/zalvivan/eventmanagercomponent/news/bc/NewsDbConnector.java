/*
 * Reads news items from the synced database. open() stores DbConnector's handle in a static field
 * that getNewsList reads, so a call needs open before it and close after it. Each row becomes a
 * News whose publish date is converted from epoch seconds to a Calendar.
 */
package com.zalvivan.eventmanagercomponent.news.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.news.bo.News;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Singleton access to the News table through the database handle that DbConnector hands out.
 */
public class NewsDbConnector {

	private static NewsDbConnector mInstance;
	private static SQLiteDatabase mDb;

	private NewsDbConnector() {
	}

	public static synchronized NewsDbConnector open() {
		if (mInstance == null) {
			mInstance = new NewsDbConnector();
		}
		// Reassigned on every open, not only the first, so it always holds the handle from the
		// latest DbConnector.open().
		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * All news, newest first. PublishDate is stored in seconds since the epoch.
	 */
	public ArrayList<News> getNewsList() {
		Cursor c = mDb.query("News", new String[] { "ID", "Title", "Body", "PublishDate", "Image" }, null, null, null, null,
				"PublishDate DESC");
		try {
			ArrayList<News> newsList = new ArrayList<News>();
			while (c.moveToNext()) {
				News news = new News();
				news.id = c.getInt(c.getColumnIndex("ID"));
				news.title = c.getString(c.getColumnIndex("Title"));
				news.body = c.getString(c.getColumnIndex("Body"));
				news.publishDate = Calendar.getInstance();
				// Example: 3600 seconds becomes 3,600,000 ms, one hour after the epoch, in the
				// default time zone.
				news.publishDate.setTimeInMillis(TimeUnit.SECONDS.toMillis(c.getLong(c.getColumnIndex("PublishDate"))));
				news.image = c.getString(c.getColumnIndex("Image"));
				newsList.add(news);
			}
			return newsList;
		} finally {
			c.close();
		}
	}
}
