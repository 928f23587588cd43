/*
 * Initialises the CustomMenuManager cache in the task's background step, then reports the outcome
 * to an optional handler in onPostExecute. Any exception from initCache is caught and stored in
 * the inherited ex field rather than thrown. onPostExecute checks isExceptionExist to choose the
 * failure or success callback. With a null handler, the outcome is not reported.
 */
package com.zalvivan.eventmanagercomponent.custom.task;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanagercomponent.custom.bl.CustomMenuManager;

public class InitCustomMenuCacheTask extends BaseAsyncTask<Void, Void, Void> {
    private static final Logger Log = new Logger(InitCustomMenuCacheTask.class);

    /**
     * Callbacks are called from onPostExecute, once per run, with exactly one of the two methods.
     */
    public interface InitCustomMenuCacheEventHandler {
        void onInitCacheTaskSucceeded();
        void onInitCacheTaskFailed(Exception ex);
    }
    private InitCustomMenuCacheEventHandler mEventHandler;

    public InitCustomMenuCacheTask(InitCustomMenuCacheEventHandler eventHandler) {
        super();
        mEventHandler = eventHandler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            CustomMenuManager.getInstance().initCache();
        } catch (Exception e) {
            // Stored so onPostExecute can pass it to onInitCacheTaskFailed.
            ex = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (null != mEventHandler) {
            if (isExceptionExist()) {
                mEventHandler.onInitCacheTaskFailed(ex);
            } else {
                mEventHandler.onInitCacheTaskSucceeded();
            }
        }
    }
}
