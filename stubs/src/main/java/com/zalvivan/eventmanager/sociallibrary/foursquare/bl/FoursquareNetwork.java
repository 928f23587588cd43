package com.zalvivan.eventmanager.sociallibrary.foursquare.bl;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.sociallibrary.bl.SocialNetwork;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.sociallibrary.foursquare.Foursquare;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bo.FourSquareVenue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Stand-in for Foursquare sign-in, venue search and check-in: the sign-in completes at once for
 * the stand-in user, the venue search answers the venues of stubs/data/foursquare-venues.json
 * (read from the working folder, the project root), and check-ins are kept in
 * StandInAccount.foursquare() instead of being sent.
 */
public class FoursquareNetwork extends SocialNetwork {

	public static final String VENUES_FILE = "stubs/data/foursquare-venues.json";

	private Foursquare.FsqAuthListener mListener;

	public FoursquareNetwork(Activity activity, Foursquare.FsqAuthListener listener, String clientId, String clientSecret,
			String callbackUrl, String loadingText, boolean isInFront) {
		mListener = listener;
		VALID_TOKEN = StandInAccount.foursquare().signedIn;
	}

	/**
	 * The sign-in dialog: signs the stand-in user in at once.
	 */
	public void showDialog(Activity activity) {
		StandInAccount.foursquare().signedIn = true;
		VALID_TOKEN = true;
		mListener.onSuccess();
	}

	@Override
	public String getUserName() {
		return StandInAccount.foursquare().userName();
	}

	/**
	 * Foursquare takes check-ins, not posts.
	 */
	@Override
	public boolean publishMessage(SocialPost post) {
		throw new UnsupportedOperationException("Foursquare shares by check-in");
	}

	/**
	 * The venues near the user.
	 */
	public ArrayList<FourSquareVenue> searchVenues() throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(VENUES_FILE), "UTF-8")) {
			return new Gson().fromJson(reader, new TypeToken<ArrayList<FourSquareVenue>>() {}.getType());
		}
	}

	/**
	 * Checks the signed-in user in at the venue; false without a sign-in.
	 */
	public boolean checkIn(FourSquareVenue venue) {
		if (!StandInAccount.foursquare().signedIn) {
			return false;
		}
		StandInAccount.foursquare().kept.add(venue);
		return true;
	}
}
