package com.zalvivan.eventmanager.sociallibrary.twitter.bl;

import android.app.Activity;

import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.sociallibrary.bl.SocialNetwork;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.sociallibrary.twitter.TwitterDialog;
import com.zalvivan.eventmanager.sociallibrary.twitter.bo.TwitterPost;

/**
 * Stand-in for Twitter sign-in and tweeting with an image: the sign-in completes at once for the
 * stand-in user, and tweets are kept in StandInAccount.twitter() instead of being sent. As Twitter
 * does, it refuses a tweet whose text was already tweeted (status 403).
 */
public class TwitterNetwork extends SocialNetwork {

	/** The HTTP status of the last tweet: 200 sent, 401 not signed in, 403 duplicate status. */
	public static int TWITTER_POST_RESPONSE;

	private TwitterDialog.TwDialogListener mListener;

	public TwitterNetwork(Activity activity, TwitterDialog.TwDialogListener listener, String consumerKey, String consumerSecret,
			String twitPicApiKey, String callbackUrl, String loadingText, boolean isInFront) {
		mListener = listener;
		VALID_TOKEN = StandInAccount.twitter().signedIn;
	}

	/**
	 * The sign-in dialog: signs the stand-in user in at once.
	 */
	public void showDialog(Activity activity) {
		StandInAccount.twitter().signedIn = true;
		VALID_TOKEN = true;
		mListener.onComplete(StandInAccount.USER_NAME);
	}

	@Override
	public String getUserName() {
		return StandInAccount.twitter().userName();
	}

	@Override
	public boolean publishMessage(SocialPost post) {
		String text = ((TwitterPost) post).text;
		StandInAccount<SocialPost> account = StandInAccount.twitter();
		synchronized (account.kept) {
			TWITTER_POST_RESPONSE = account.signedIn ? 200 : 401;
			for (SocialPost tweet : account.kept) {
				if (TWITTER_POST_RESPONSE == 200 && ((TwitterPost) tweet).text.equals(text)) {
					TWITTER_POST_RESPONSE = 403;
				}
			}
			if (TWITTER_POST_RESPONSE == 200) {
				account.kept.add(post);
			}
		}
		return TWITTER_POST_RESPONSE == 200;
	}
}
