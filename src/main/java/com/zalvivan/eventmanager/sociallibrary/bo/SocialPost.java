package com.zalvivan.eventmanager.sociallibrary.bo;

/**
 * A post for one social network; networktype tells which.
 */
public class SocialPost {

	public enum SocialType {
		facebook, twitter, foursquare
	}

	public SocialType networktype;

	public SocialPost(SocialType type) {
		networktype = type;
	}
}
