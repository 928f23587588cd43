package com.zalvivan.eventmanager.sociallibrary.bl;

import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;

/**
 * Common base of the Facebook, Twitter and Foursquare networks: the signed-in user's name and
 * publishing a post, as GetSocialNetworkUserNameTask and PublishMessageSocialNetworkTask use them.
 */
public abstract class SocialNetwork {

	/** True while the network holds a signed-in session. */
	public boolean VALID_TOKEN;

	/**
	 * The signed-in user's name; throws when there is no signed-in user or the network fails.
	 */
	public abstract String getUserName() throws Exception;

	/**
	 * Publishes the post; false when the network refused it.
	 */
	public abstract boolean publishMessage(SocialPost post) throws Exception;
}
