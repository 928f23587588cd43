package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * A server reply: its HTTP status code and its body.
 */
public class NetMsg {
	public int mStatusCode;
	public String mContent;

	@Override
	public String toString() {
		return "NetMsg [status=" + mStatusCode + ", content=" + mContent + "]";
	}
}
