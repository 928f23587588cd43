package com.zalvivan.eventmenegercomponent.feed.bo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

/**
 * One item of an RSS feed: content is HTML, url the original article, date null when the feed
 * gives none.
 */
public class Entry implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String content;
	public String url;
	public Date date;

	/**
	 * The address of the content's first image, resolved against the article; null when it has
	 * none.
	 */
	public String getImageUrl() {
		Element image = Jsoup.parse(content == null ? "" : content, url == null ? "" : url).select("img[src]").first();
		return image == null ? null : image.absUrl("src");
	}

	/**
	 * The plain text of the content.
	 */
	public String getLead() {
		return Jsoup.parse(content == null ? "" : content).text();
	}

	/**
	 * The folder of the article, against which relative links and images of the content resolve;
	 * null without a valid url.
	 */
	public String getBaseUrl() {
		try {
			return url == null ? null : URI.create(url).resolve(".").toString();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
