package com.zalvivan.eventmanager.supportlibrary.util;

import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;

/**
 * Prepares texts of the database for a WebView.
 */
public class HtmlHelper {

	/**
	 * Turns the bare web addresses of the text into links and wraps it as an HTML page. Addresses
	 * already inside a tag's attribute or a link's text stay as they are.
	 */
	public static String urlToValidHtml(String text) {
		String body = text == null ? "" : text.replaceAll("(?<![\"'=>])\\b(https?://[^\\s<\"']+)", "<a href=\"$1\">$1</a>");
		return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
	}

	/**
	 * Puts a style before the text that gives it the design's main text colour.
	 */
	public static String addMainColorStyle(String text) {
		String color = String.format("#%06X", 0xFFFFFF & DesignManager.getInstance().getTextColor());
		return "<style>body { color: " + color + "; } a { color: " + color + "; }</style>" + (text == null ? "" : text);
	}
}
