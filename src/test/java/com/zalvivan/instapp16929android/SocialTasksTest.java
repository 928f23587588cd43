/*
 * Checks the result and the exception flag of two social network tasks, run against TwitterNetwork
 * and FoursquareNetwork objects built with null arguments and the shared account returned by
 * StandInAccount.twitter(). The user name task returns null until that account is signed in. The
 * publish task answers true for a first post, and false with the flag set both for a repeat of it
 * and for a Foursquare network.
 */
package com.zalvivan.instapp16929android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvivan.eventmanager.sociallibrary.StandInAccount;
import com.zalvivan.eventmanager.sociallibrary.bl.GetSocialNetworkUserNameTask;
import com.zalvivan.eventmanager.sociallibrary.bl.PublishMessageSocialNetworkTask;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost.SocialType;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bl.FoursquareNetwork;
import com.zalvivan.eventmanager.sociallibrary.twitter.bl.TwitterNetwork;
import com.zalvivan.eventmanager.sociallibrary.twitter.bo.TwitterPost;

import org.junit.Test;

public class SocialTasksTest extends AppTestCase {

	@Test
	public void userNameIsNullUntilSignedIn() throws Exception {
		TwitterNetwork twitter = new TwitterNetwork(null, null, null, null, null, null, null, true);
		GetSocialNetworkUserNameTask task = new GetSocialNetworkUserNameTask();
		// The task runs and get() reads its result; without sign-in the result is null and the
		// exception flag is set.
		assertNull(task.execute(twitter).get());
		assertTrue(task.isExceptionExist());

		// A new task object follows because an Android AsyncTask can be executed only once; the
		// same network object is reused.
		StandInAccount.twitter().signedIn = true;
		assertEquals(StandInAccount.USER_NAME, new GetSocialNetworkUserNameTask().execute(twitter).get());
	}

	@Test
	public void failedPublishAnswersFalseAndSetsEx() throws Exception {
		StandInAccount.twitter().signedIn = true;
		TwitterNetwork twitter = new TwitterNetwork(null, null, null, null, null, null, null, true);
		// The same post is given to all three tasks below, so the second is a repeat of the first.
		TwitterPost post = new TwitterPost("Concert | 2014.05.01", null, SocialType.twitter);
		PublishMessageSocialNetworkTask first = new PublishMessageSocialNetworkTask(post);
		assertTrue(first.execute(twitter).get());
		assertFalse(first.isExceptionExist());

		// refused by the network
		PublishMessageSocialNetworkTask duplicate = new PublishMessageSocialNetworkTask(post);
		assertFalse(duplicate.execute(twitter).get());
		assertTrue(duplicate.isExceptionExist());
		// The network's refusal of the repeat leaves 403 in the static TWITTER_POST_RESPONSE.
		assertEquals(403, TwitterNetwork.TWITTER_POST_RESPONSE);

		// failed with an exception
		PublishMessageSocialNetworkTask thrown = new PublishMessageSocialNetworkTask(post);
		assertFalse(thrown.execute(new FoursquareNetwork(null, null, null, null, null, null, true)).get());
		assertTrue(thrown.isExceptionExist());
		// The account keeps only the first post; neither the refused repeat nor the Foursquare
		// attempt adds one.
		assertEquals(1, StandInAccount.twitter().kept.size());
	}
}
