/*
 * Fetches an RSS document over HTTP and turns its items into Entry objects for the feed screens.
 * doInBackground opens the connection with the configured connect and read timeouts and rejects
 * any answer other than 200. It then hands the body stream to parse, which walks the XML with a
 * pull parser and fills one Entry per item element; parseDate turns pubDate text into a Date.
 * Every failure returns null and leaves the cause in ex: an IOException is wrapped in a
 * ConnectionException that names the feed address.
 */
package com.zalvivan.eventmenegercomponent.feed.task;

import android.util.Xml;

import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmenegercomponent.feed.bo.Entry;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Downloads the RSS feed of the given address and reads its items; the subclass takes the
 * entries. A feed that cannot be had is a ConnectionException.
 */
public class GetFeedTask extends BaseAsyncTask<String, Void, Entry[]> {

	/**
	 * The namespace of content:encoded. Matching on it keeps an element named encoded from any
	 * other namespace out of the content.
	 */
	private static final String CONTENT_NAMESPACE = "http://purl.org/rss/1.0/modules/content/";

	@Override
	protected Entry[] doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			try {
				connection.setConnectTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
				connection.setReadTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new ConnectionException("Feed " + params[0] + ": HTTP " + connection.getResponseCode());
				}
				InputStream in = connection.getInputStream();
				try {
					// Through the nested finally blocks, the stream is closed first and the
					// connection is disconnected after it, whether parse returns or throws.
					return parse(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			ex = new ConnectionException("Feed " + params[0] + " not loaded: " + e.getMessage());
			return null;
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}

	/**
	 * The items of the feed: title, link, pubDate and content:encoded, or description when the
	 * item has no content:encoded.
	 */
	private static Entry[] parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// A null encoding leaves the parser to detect the encoding from the document itself.
		parser.setInput(in, null);
		ArrayList<Entry> entries = new ArrayList<Entry>();
		Entry entry = null;
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// entry is non-null only between an item's start and end tags. This means tags outside
			// items, such as the channel's own title and link, fail the entry != null check below
			// and are skipped.
			if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				entry = new Entry();
			} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				entries.add(entry);
				entry = null;
			} else if (event == XmlPullParser.START_TAG && entry != null) {
				String name = parser.getName();
				if ("title".equals(name)) {
					entry.title = parser.nextText();
				} else if ("link".equals(name)) {
					// Surrounding whitespace is trimmed so that the url resolves cleanly in
					// Entry.getBaseUrl and getImageUrl.
					entry.url = parser.nextText().trim();
				} else if ("pubDate".equals(name)) {
					entry.date = parseDate(parser.nextText().trim());
				} else if ("encoded".equals(name) && CONTENT_NAMESPACE.equals(parser.getNamespace())) {
					entry.content = parser.nextText();
				} else if ("description".equals(name) && entry.content == null) {
					entry.content = parser.nextText();
				}
			}
		}
		// A feed with no items gives an empty array, so only a failure leads to null.
		return entries.toArray(new Entry[entries.size()]);
	}

	/**
	 * An RFC 822 date, as RSS gives it; null when it is not one.
	 */
	private static Date parseDate(String text) {
		try {
			// Locale.US makes English day and month names parse whatever the device language is,
			// as in "Tue, 03 Jun 2008 11:05:30 +0000". Text that does not match gives null instead
			// of failing the whole feed.
			return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
