package com.zalvivan.eventmanager.sociallibrary.bl;

import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;

/**
 * Publishes the post through the given network. The result is true on success; on every failure
 * it is false and ex tells why.
 */
public class PublishMessageSocialNetworkTask extends BaseAsyncTask<SocialNetwork, Void, Boolean> {

	private SocialPost mPost;

	public PublishMessageSocialNetworkTask(SocialPost post) {
		mPost = post;
	}

	@Override
	protected Boolean doInBackground(SocialNetwork... params) {
		try {
			if (params[0].publishMessage(mPost)) {
				return true;
			}
			ex = new Exception("The network refused the post");
		} catch (Exception e) {
			ex = e;
		}
		return false;
	}
}
