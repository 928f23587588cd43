package com.zalvivan.eventmanager.supportlibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number, an e-mail address or a web address to the app that takes it.
 */
public class IntentHelper {

	public static void doCall(String phone, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void doMail(String email, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
	}

	/**
	 * An address without a scheme is taken as http.
	 */
	public static void doWeb(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url)));
	}
}
