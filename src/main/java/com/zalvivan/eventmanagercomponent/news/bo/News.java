package com.zalvivan.eventmanagercomponent.news.bo;

import java.util.Calendar;

/**
 * A news item; body is HTML.
 */
public class News {
	public int id;
	public String title;
	public String body;
	public Calendar publishDate;
	public String image;
}
