package com.zalvivan.eventmanager.pushnotification.bo;

import java.util.Date;

/**
 * One push message the app was sent, with the time it was sent.
 */
public class PushNotification {
	public String message;
	public Date date;
}
