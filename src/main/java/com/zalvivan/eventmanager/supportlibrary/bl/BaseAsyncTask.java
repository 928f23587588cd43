package com.zalvivan.eventmanager.supportlibrary.bl;

import android.os.AsyncTask;

/**
 * AsyncTask that carries the exception of its background work to onPostExecute: a subclass stores
 * it in ex, and the caller asks isExceptionExist().
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected Exception ex;

	public boolean isExceptionExist() {
		return ex != null;
	}
}
