package com.zalvivan.eventmanager.sociallibrary;

import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bo.FourSquareVenue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the user accounts of the Facebook, Twitter and Foursquare services: one account
 * each, kept for the whole process so that it outlives the network objects, which the screens
 * rebuild on every resume. It holds the sign-in and what was posted or checked in (kept).
 */
public class StandInAccount<T> {

	public static final String USER_NAME = "Stand-in User";

	private static StandInAccount<SocialPost> mFacebook;
	private static StandInAccount<SocialPost> mTwitter;
	private static StandInAccount<FourSquareVenue> mFoursquare;

	public boolean signedIn;

	public final List<T> kept = Collections.synchronizedList(new ArrayList<T>());

	public static synchronized StandInAccount<SocialPost> facebook() {
		if (mFacebook == null) {
			mFacebook = new StandInAccount<SocialPost>();
		}
		return mFacebook;
	}

	public static synchronized StandInAccount<SocialPost> twitter() {
		if (mTwitter == null) {
			mTwitter = new StandInAccount<SocialPost>();
		}
		return mTwitter;
	}

	public static synchronized StandInAccount<FourSquareVenue> foursquare() {
		if (mFoursquare == null) {
			mFoursquare = new StandInAccount<FourSquareVenue>();
		}
		return mFoursquare;
	}

	/**
	 * The signed-in user's name.
	 */
	public String userName() {
		if (!signedIn) {
			throw new IllegalStateException("Not signed in");
		}
		return USER_NAME;
	}
}
