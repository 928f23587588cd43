package com.zalvivan.eventmanager.sociallibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;

/**
 * Looks up the signed-in user's name on the given network, which confirms the sign-in. The result
 * is null when the lookup failed.
 */
public class GetSocialNetworkUserNameTask extends BaseAsyncTask<SocialNetwork, Void, String> {

	@Override
	protected String doInBackground(SocialNetwork... params) {
		try {
			return params[0].getUserName();
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
