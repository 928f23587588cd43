/*
 * Runs once when started. It builds the form from AppConfigManager's app id and token plus the id
 * given to the constructor, posts it to the registerPush action of the content endpoint, and logs
 * the outcome. Nothing is returned or retried: a refused reply and an unreachable server both end
 * in a debug log line only.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bc.srv.ConnectionHelper;
import com.zalvivan.eventmanager.supportlibrary.bo.NetMsg;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the device's push registration id, with the app id and token, to the content server.
 */
public class PushRegistrationThread extends Thread {

	private static Logger Log = new Logger(PushRegistrationThread.class);

	private final String mRegistrationId;

	public PushRegistrationThread(String registrationId) {
		mRegistrationId = registrationId;
	}

	@Override
	public void run() {
		Log.m("PushRegistrationThread", "run", mRegistrationId);
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("app_id", AppConfigManager.getInstance().getAppId()));
		postParams.add(new BasicNameValuePair("token", AppConfigManager.getInstance().getToken()));
		postParams.add(new BasicNameValuePair("registration_id", mRegistrationId));
		try {
			// postData blocks until the reply or the timeout, so this must run through start(),
			// which gives it its own thread, rather than a direct call to run().
			NetMsg reply = new ConnectionHelper().postData(ConnectionHelper.endpointType.CONTENT, postParams, "registerPush");
			if (reply.mStatusCode == HttpURLConnection.HTTP_OK) {
				Log.d("Push registration sent");
			} else {
				Log.d("Push registration refused: " + reply);
			}
		} catch (ConnectionException e) {
			Log.d("Push registration failed: " + e.getMessage());
		}
	}
}
