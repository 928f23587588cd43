package com.zalvivan.eventmanagercomponent.custom.bo;

/**
 * The content of a custom menu: an "rss:" feed, an "http:" page, or HTML content with an image.
 */
public class CustomMenuContent {
	public int menuId;
	public String url;
	public String content;
	public String contentImageUrl;
}
