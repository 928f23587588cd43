package com.zalvivan.eventmanager.sociallibrary.facebook;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's web dialog: only the listener of its result is used.
 */
public class FbDialog {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
