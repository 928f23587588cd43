package com.zalvivan.eventmanager.pushnotification.bc;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.pushnotification.bo.PushNotification;
import com.zalvivan.eventmanager.supportlibrary.bc.srv.ConnectionHelper;
import com.zalvivan.eventmanager.supportlibrary.bl.AppConfigManager;
import com.zalvivan.eventmanager.supportlibrary.bo.NetMsg;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the content endpoint for the push messages that were sent to the app.
 */
public class PushNotificationConnector {

	static Logger Log = new Logger(PushNotificationConnector.class);

	/** The format of the messages' dates in the reply. */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The newest messages, at most limit of them, newest first. ConnectionException when the
	 * server cannot be reached or refuses; JsonParseException when its reply is no message list.
	 */
	public PushNotification[] getPushNotifications(int limit) throws ConnectionException, JsonParseException {
		Log.m("PushNotificationConnector", "getPushNotifications", limit);
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("app_id", AppConfigManager.getInstance().getAppId()));
		postParams.add(new BasicNameValuePair("token", AppConfigManager.getInstance().getToken()));
		postParams.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		NetMsg reply = new ConnectionHelper().postData(ConnectionHelper.endpointType.CONTENT, postParams, "pushNotifications");
		if (reply.mStatusCode != HttpURLConnection.HTTP_OK) {
			throw new ConnectionException("Push messages refused: " + reply.mStatusCode);
		}
		return new GsonBuilder().setDateFormat(DATE_FORMAT).create().fromJson(reply.mContent, PushNotification[].class);
	}
}
