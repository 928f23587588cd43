/*
 * Builds a URL-encoded form body from the pairs and posts it over HttpURLConnection, using
 * Config's timeout for both connecting and reading. It returns the status code with the body read
 * as UTF-8. An HTTP error status is not an exception, so the caller checks mStatusCode; only I/O
 * failures become ConnectionException. The connection is disconnected in every case.
 */
package com.zalvivan.eventmanager.supportlibrary.bc.srv;

import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bo.NetMsg;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * Posts form parameters to an action of a server endpoint, at Config.WEB_SERVICE_URL +
 * "&lt;endpoint&gt;/" + action.
 */
public class ConnectionHelper {

	public enum endpointType {
		CONTENT
	}

	/**
	 * Any reply, whatever its status, comes back as a NetMsg; ConnectionException when the server
	 * cannot be reached or does not answer in time.
	 */
	public NetMsg postData(endpointType endpoint, List<NameValuePair> params, String action) throws ConnectionException {
		// For example, CONTENT with action "registerPush" gives Config.WEB_SERVICE_URL +
		// "content/registerPush"; the fixed Locale.US keeps the lowercasing the same whatever the
		// device language.
		String url = Config.WEB_SERVICE_URL + endpoint.name().toLowerCase(Locale.US) + "/" + action;
		StringBuilder body = new StringBuilder();
		HttpURLConnection connection = null;
		try {
			for (NameValuePair param : params) {
				// Pairs are joined with "&" and each name and value is encoded, so a value "a b&c"
				// is sent as "a+b%26c".
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
			connection.setReadTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			NetMsg msg = new NetMsg();
			// getResponseCode waits for the reply to the written body; a timeout here surfaces as
			// an IOException and so as ConnectionException.
			msg.mStatusCode = connection.getResponseCode();
			// Error replies carry their body in the error stream, which may be missing.
			InputStream in = msg.mStatusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			msg.mContent = in == null ? "" : read(in);
			return msg;
		} catch (IOException e) {
			throw new ConnectionException("Cannot reach " + url + ": " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads stays whole.
			while ((length = in.read(buffer)) != -1) {
				content.write(buffer, 0, length);
			}
			return content.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
