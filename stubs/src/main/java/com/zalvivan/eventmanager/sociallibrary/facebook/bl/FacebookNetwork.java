package com.zalvivan.eventmanager.sociallibrary.facebook.bl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.sociallibrary.bl.SocialNetwork;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.sociallibrary.facebook.FbDialog;
import com.zalvivan.eventmanager.sociallibrary.facebook.bo.FacebookPost;

/**
 * Stand-in for Facebook sign-in and sharing: the sign-in completes at once for the stand-in user,
 * and posts are kept in StandInAccount.facebook() instead of being sent.
 */
public class FacebookNetwork extends SocialNetwork {

	public interface FbAuthListener {
		void onSuccess();

		void onFail(String error);
	}

	private FbAuthListener mListener;

	public FacebookNetwork(Activity activity, FbAuthListener listener, boolean isInFront, String[] permissions, String appId,
			String loadingText, Drawable crossDrawable) {
		mListener = listener;
		VALID_TOKEN = StandInAccount.facebook().signedIn;
	}

	/**
	 * The sign-in dialog: signs the stand-in user in at once.
	 */
	public void showDialog(Activity activity) {
		StandInAccount.facebook().signedIn = true;
		VALID_TOKEN = true;
		mListener.onSuccess();
	}

	/**
	 * The post dialog: publishes the post at once; the result Bundle holds its post_id, or nothing
	 * when it was not published.
	 */
	public void postMessageDialog(Activity activity, FacebookPost post, FbDialog.DialogListener listener) {
		Bundle values = new Bundle();
		if (publishMessage(post)) {
			values.putString("post_id", String.valueOf(StandInAccount.facebook().kept.size()));
		}
		listener.onComplete(values);
	}

	/**
	 * The sign-in has no activity of its own to return from.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getUserName() {
		return StandInAccount.facebook().userName();
	}

	@Override
	public boolean publishMessage(SocialPost post) {
		if (!StandInAccount.facebook().signedIn) {
			return false;
		}
		StandInAccount.facebook().kept.add(post);
		return true;
	}
}
