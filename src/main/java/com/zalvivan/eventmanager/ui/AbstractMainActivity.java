/*
 * Drives the app's main menu screen. onCreate applies the layout and resources supplied by the
 * subclass through getInit, wires the sync and share buttons, and starts a chain of background
 * tasks: custom menu cache init, then design, then the single location id, then the single actor
 * id, then the menu list. Each step starts the next only when it succeeds, and the loading dialog
 * opened at the start is closed wherever the chain stops. Sync first runs a check task and, when
 * new data exists, a download task that restarts the same chain. Sharing offers Facebook, Twitter,
 * Foursquare or the system chooser; for the networks, logging in leads to a user-name lookup, and
 * only that lookup's result opens the post or venue screen.
 */
package com.zalvivan.eventmanager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.exception.AbstractLoggerException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.sociallibrary.bl.GetSocialNetworkUserNameTask;
import com.zalvivan.eventmanager.sociallibrary.bl.PublishMessageSocialNetworkTask;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost.SocialType;
import com.zalvivan.eventmanager.sociallibrary.facebook.DialogError;
import com.zalvivan.eventmanager.sociallibrary.facebook.FacebookError;
import com.zalvivan.eventmanager.sociallibrary.facebook.FbDialog;
import com.zalvivan.eventmanager.sociallibrary.facebook.bl.FacebookNetwork;
import com.zalvivan.eventmanager.sociallibrary.facebook.bo.FacebookPost;
import com.zalvivan.eventmanager.sociallibrary.foursquare.Foursquare;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bl.FoursquareNetwork;
import com.zalvivan.eventmanager.sociallibrary.twitter.TwitterDialog;
import com.zalvivan.eventmanager.sociallibrary.twitter.bl.TwitterNetwork;
import com.zalvivan.eventmanager.sociallibrary.twitter.bo.TwitterPost;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.GetMenusTask;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MicrositeManager;
import com.zalvivan.eventmanager.supportlibrary.bl.SocialShareManager;
import com.zalvivan.eventmanager.supportlibrary.bo.AlertDialogItem;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.UIElements;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment;
import com.zalvivan.eventmanager.ui.menufragment.IOnMenuSelectedListener;
import com.zalvivan.eventmanagercomponent.actor.bl.AbstractGetTheOneActorIdTask;
import com.zalvivan.eventmanagercomponent.custom.bl.CustomMenuManager;
import com.zalvivan.eventmanagercomponent.custom.task.InitCustomMenuCacheTask;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.location.bl.AbstractGetTheOneLocationIdTask;
import com.zalvivan.eventmanagersync.bl.GetDesignDataTask;
import com.zalvivan.eventmanagersync.bl.IsSyncTask;
import com.zalvivan.eventmanagersync.bl.SyncDataManager;
import com.zalvivan.eventmanagersync.bl.SyncTask;
import com.zalvivan.eventmanagersync.bo.Design;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 *  This is the main base activity, that contains the "global features" of the main activities:
 *  		program title
 *  		sync data button
 *  		notification button
 *  		share button
 *  		sync
 *  		menu item display
 *  		banner and background managment
 *
 */

public abstract class AbstractMainActivity
                                    extends
                                        AbstractParentActivity
                                    implements
                                        IOnMenuSelectedListener,
                                        InitCustomMenuCacheTask.InitCustomMenuCacheEventHandler{

	// ******************************* Variables ********************************************
	private static String MENU_FRAGMENT_TAG = "MENU_FRAGMENT_TAG";
	
	/** Logger */
    static Logger LOG = new Logger(AbstractMainActivity.class);

    /** Sync task */
    private DoSyncTask mDoIsSyncTask = new DoSyncTask();

    /** Download task */
    private DoDownloadTask mDoDownloadTask = new DoDownloadTask();

    /** WebView of the program title */
    private OwnWebView mProgramTitleWebView;

    /** Dialog on exit clicked */
    private AlertDialog mExitDialog;

    /** id of the one and only actor */
    private int mTheOneActorId = 0;

    /** id of the one and only location */
    private int mTheOneLocationId;

    /** Publish post to Twitter task */
    private publishPostTask mPostToTwitterTask = new publishPostTask(null);

    /** Get network userName task */
    private getSocialNetworkUserNameTask mGetFacebookNetworkUserNameTask = new getSocialNetworkUserNameTask(null);
    /**
     * Each network has its own user-name task, so the RUNNING check in one network's login
     * callback does not block another. The instances built here with a null type are replaced
     * before any execute; they only give getStatus a non-running value the first time.
     */
    private getSocialNetworkUserNameTask mGetFourSquareNetworkUserNameTask = new getSocialNetworkUserNameTask(null);
    private getSocialNetworkUserNameTask mGetTwitterNetworkUserNameTask = new getSocialNetworkUserNameTask(null);


    /**
     * Replaced by a fresh instance in onInitCacheTaskSucceeded before each run, because an
     * AsyncTask can execute only once.
     */
    private DoGetDesignTask mDoGetDesignTask = new DoGetDesignTask();

    /** Downloads the share image and posts it to Twitter */
    private TwitterImagePoster mTwitterPosterTask = new TwitterImagePoster("");

    /** Downloads the share image and shares it with other apps */
    private ShareOnOtherPoster mShareOnOtherPosterTask = new ShareOnOtherPoster("");

    /**
     * Class has to be extended, and have to implement this method to setup initial data
     *
     * @return Initialization object
     */
    public abstract Init getInit();

    /** DialogListener for post */
    private FbDialog.DialogListener facebookPostListener;

    /**
     * Class has to be initialize by extending it, and have to implement this method to setup up the app sepecifit items 
     * and to avoid code duplication in app specific code sections
     * e.g.: - layout definitions, layout foundation for modification, etc.
     */
    public static class Init {

        /**
         * Title and icon of the share dialog built in createShareDialog.
         */
        public String shareDialogTitle;
        public int shareDialogIcon;
        /**
         * Icons of the four share rows, in the row order Facebook, Twitter, Foursquare, other.
         */
        public int facebookIcon;
        public int twitterIcon;
        public int foursquareIcon;
        public int otherIcon;

        /**
         * String resource id of the exit dialog title; buttonExitYes and buttonExitNo label its
         * buttons, and dialogOk labels the button of the up-to-date dialog.
         */
        public int stringExitDialog;
        public int dialogOk;
        public int dialogYes;
        public int dialogNo;
        public int buttonExitYes;
        public int buttonExitNo;

        /**
         * layoutScreenMenu is passed to setContentView; layoutHeader is the view id of the title
         * view, which titleWebViewSetup casts to OwnWebView.
         */
        public int layoutScreenMenu;
        public int layoutHeader;
        public int backgroundDrawable;
        public int mainBackgroundDrawable;

        /**
         * After a sync check, yourApplicationIsUpToDateText is shown when SyncDataManager reports
         * a subscription, and hasNoSubscriptionText otherwise.
         */
        public int yourApplicationIsUpToDateText;
        public int updateAvailableText;
        public int wantToUpdateText;

        public int hasNoSubscriptionText;

        /**
         * actorDetail and locationDetail are copied and given a KEY_ID extra in onMenuSelected;
         * toVenueList is started as is when sharing to Foursquare.
         */
        public Intent MainToMenuChange;
        public Intent actorDetail;
        public Intent locationDetail;
        public Intent toVenueList;

        /**
         * Read by index 0 to 3 in createShareDialog, so it needs at least four entries whenever
         * any network is enabled; fewer throws ArrayIndexOutOfBoundsException.
         */
        public String[] shareTexts;
    }

    /** Initialization data */
    private Init mInitCache;

    /** Share dialog */
    private AlertDialog mShareDialog;

    /** Sync dialog and its views */
    private Dialog mSyncDialog;
    /**
     * Created in showSyncDialog and updated by DoDownloadTask; both stay null until the first sync
     * dialog is opened.
     */
    private ProgressBar mSyncProgressBar;
    private TextView mSyncTextView;

    /** Facebook, Twitter and Foursquare variables */
    private FacebookNetwork mFacebookNetwork;
    /**
     * Each login listener is created only by the setup method of an enabled network, and the same
     * listener is handed to the network object rebuilt in onResume.
     */
    private FacebookNetwork.FbAuthListener mFbLoginDialogListener;
    private TwitterNetwork mTwitterNetwork;
    private TwitterDialog.TwDialogListener mTwLoginDialogListener;
    private FoursquareNetwork mFoursquareNetwork;
    private Foursquare.FsqAuthListener mFsLoginDialogListener;

    // ******************************* Overriden methods ********************************************

    /** Setup basic part of layout, setup sync button listener, activate app share button  */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LOG.m("AbstractMainActivity", "onCreate");

        // getInit has to run before setContentView because the layout id comes from it; the result
        // is kept for the whole life of the activity.
        mInitCache = getInit();

        setContentView(mInitCache.layoutScreenMenu);
        // The content view is set before super.onCreate runs, so the layout is already in place
        // while the parent's onCreate executes.
        super.onCreate(savedInstanceState);

        setBackground(true);
        setPageLayout(true);
        setNotificationsButton(true);

        setPageHeaderText(null);

        ///Start everything from cache
        startDesignTask();
        ////////////////////////////////////////////////////

        LOG.d("Android version: " + Build.VERSION.SDK_INT);

        // The chain started above delivers its results through onPostExecute on the main thread,
        // which cannot happen before onCreate returns. So the title web view is set up by the time
        // DoGetDesignTask loads the header into it.
        titleWebViewSetup();

        // A tap logs an analytics event and opens the sync dialog. That disables this button until
        // a sync task re-enables it.
        mSyncDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsManager.getInstance().sendEvent("ControlButtonClick", "Refresh");

                showSyncDialog();
            }
        });

        // The share button is visible only when app sharing is enabled; the listener below still
        // decides between the dialog and the system chooser.
        mShareButton.setVisibility(SocialShareManager.getInstance().isAppShareEnabled() ? View.VISIBLE : View.GONE);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network enabled, mShareDialog is never built (see the check below), so
                // the tap goes straight to the system chooser through shareOnOther.
                if (!SocialShareManager.getInstance().isFacebookEnabled() && !SocialShareManager.getInstance().isFoursquareEnabled()
                        && !SocialShareManager.getInstance().isTwitterEnabled()) {
                    shareOnOther();
                } else {
                    mShareDialog.show();
                }
            }
        });

        // Uses the same three-network test as the click listener, so the dialog exists exactly
        // when the listener may show it.
        if (SocialShareManager.getInstance().isFacebookEnabled() || SocialShareManager.getInstance().isFoursquareEnabled()
                || SocialShareManager.getInstance().isTwitterEnabled()) {
            createShareDialog();
        }

        // Each setup builds the listeners for its network. A network that is disabled gets no
        // listener, and its share row falls through to the system chooser.
        if (SocialShareManager.getInstance().isFacebookEnabled()) {
            facebookSetup();
        }

        if (SocialShareManager.getInstance().isTwitterEnabled()) {
            twitterSetup();
        }

        if (SocialShareManager.getInstance().isFoursquareEnabled()) {
            foursquareSetup();
        }

    }

    /**
     * Setup the title WebView: transparent background, browser features disabled.
     */
    private void titleWebViewSetup() {
        // The view behind layoutHeader must be an OwnWebView, or this cast throws
        // ClassCastException.
        mProgramTitleWebView = (OwnWebView) findViewById(mInitCache.layoutHeader);
        mProgramTitleWebView.setBackgroundColor(Color.TRANSPARENT);
        mProgramTitleWebView.setEnableBrowserFeatures(this, false);
    }

    /**
     * Setup Facebook.
     */
    private void facebookSetup() {

        // Result of the Facebook post dialog. A non-empty result bundle counts as a posted
        // message, and an empty one shows nothing. All outcome dialogs appear only while the
        // activity is in front.
        facebookPostListener = new FbDialog.DialogListener() {
            @Override
            public void onComplete(Bundle values) {
                LOG.d(values.toString());
                if (!values.isEmpty()) {
                    if (isInFront) {
                        ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, Config.socialshare_success,
                                Config.errorTexts);
                    }
                }
            }

            @Override
            public void onFacebookError(FacebookError e) {
                if (isInFront) {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, Config.socialshare_failed, Config.errorTexts);
                }
            }

            @Override
            public void onError(DialogError e) {
                if (isInFront) {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, Config.socialshare_failed, Config.errorTexts);
                }
            }

            @Override
            public void onCancel() {
                LOG.d("Facebook share cancelled!");
            }
        };

        // After a successful login it marks the token valid and fetches the user name. The name
        // task's onPostExecute is what opens the post dialog, so posting always follows the
        // lookup.
        mFbLoginDialogListener = new FacebookNetwork.FbAuthListener() {
            public void onSuccess() {
                LOG.d("Facebook: SUCCESS");
                // The flag is set just before the test below, so that part of the test holds. The
                // share dialog reads the same flag to post directly next time without logging in
                // again.
                mFacebookNetwork.VALID_TOKEN = true;

                if (mFacebookNetwork.VALID_TOKEN && SocialShareManager.getInstance().isFacebookEnabled()) {

                    LOG.d("Facebook logged in!");

                    // get FacebookNetwork name
                    if (mGetFacebookNetworkUserNameTask.getStatus() != AsyncTask.Status.RUNNING) {

                        // A new task is made because an AsyncTask runs only once; the RUNNING
                        // check above keeps a second login callback from starting a parallel
                        // lookup.
                        mGetFacebookNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialType.facebook);
                        // The loading dialog opened here is closed by checkAndCloseDialog at the
                        // end of the name task's onPostExecute, whether or not a name came back.
                        checkAndRunDialog();

                        mGetFacebookNetworkUserNameTask.execute(mFacebookNetwork);
                    }

                }
            }

            public void onFail(String error) {
                if (isInFront) {
                    // The message is the text at index 7 of Config.errorTexts, so that array needs
                    // at least eight entries.
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, ContextProvider
                            .getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
                    LOG.d("Facebook Failed: " + error);
                }
            }

        };

        /** Setup facebook */

        mFacebookNetwork = new FacebookNetwork(this, mFbLoginDialogListener, isInFront, Config.FACEBOOK_PERMISSIONS, Config.FACEBOOK_APP_ID,
                ContextProvider.getContext().getText(Config.loading).toString(), ContextProvider.getContext().getResources()
                        .getDrawable(Config.crossDrawable));

    }

    /**
     * Setup Twitter.
     */
    private void twitterSetup() {

        // Twitter login callback. It follows the Facebook flow: set the token flag, then look up
        // the user name, whose result starts the image download and post.
        mTwLoginDialogListener = new TwitterDialog.TwDialogListener() {
            @Override
            public void onComplete(String value) {
                LOG.d("Twitter: SUCCESS");
                mTwitterNetwork.VALID_TOKEN = true;

                // Twitter Post
                if (mTwitterNetwork.VALID_TOKEN && SocialShareManager.getInstance().isTwitterEnabled()) {

                    // get Twitter name
                    if (mGetTwitterNetworkUserNameTask.getStatus() != AsyncTask.Status.RUNNING) {

                        // Fresh task per login for the same run-once reason; the result is handled
                        // by the twitter branch of getSocialNetworkUserNameTask.
                        mGetTwitterNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialType.twitter);
                        checkAndRunDialog();
                        mGetTwitterNetworkUserNameTask.execute(mTwitterNetwork);
                    }
                }
            }

            @Override
            public void onError(String value) {
                // Only the error dialog depends on being in front; the failure is logged in either
                // case.
                if (isInFront) {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialTwitter, ContextProvider
                            .getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
                }

                LOG.d("Twitter Failed: " + value);
            }
        };

        /** Setup twitter */
        mTwitterNetwork = new TwitterNetwork(this, mTwLoginDialogListener, Config.twitter_CONSUMER_KEY, Config.twitter_CONSUMER_SECRET, Config.TwitPic_API_KEY, Config.Twitter_CALLBACK_URL,
                ContextProvider.getContext().getText(Config.loading).toString(), isInFront);
    }

    /**
     * Setup Foursquare.
     */
    private void foursquareSetup() {

        // Foursquare login callback. A successful login leads through the user-name lookup to the
        // venue list screen rather than to a post.
        mFsLoginDialogListener = new Foursquare.FsqAuthListener() {
            public void onSuccess() {
                LOG.d("Foursquare: SUCCESS");
                mFoursquareNetwork.VALID_TOKEN = true;

                if (mFoursquareNetwork.VALID_TOKEN && SocialShareManager.getInstance().isFoursquareEnabled()) {
                    // get Foursquare name
                    if (mGetFourSquareNetworkUserNameTask.getStatus() != AsyncTask.Status.RUNNING) {

                        // The foursquare branch of the name task opens the venue list once the
                        // lookup returns a name.
                        mGetFourSquareNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialType.foursquare);
                        checkAndRunDialog();
                        mGetFourSquareNetworkUserNameTask.execute(mFoursquareNetwork);
                    }
                }
            }

            public void onFail(String error) {
                if (isInFront) {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFoursquare, ContextProvider
                            .getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
                }

                LOG.d("Foursquare Failed: " + error);

            }
        };

        /** Setup Foursquare */
        mFoursquareNetwork = new FoursquareNetwork(this, mFsLoginDialogListener, Config.foursquare_CLIENT_ID, Config.foursquare_CLIENT_SECRET,
                Config.FourSquare_CALLBACK_URL, ContextProvider.getContext().getText(Config.loading).toString(), isInFront);
    }

    /**
     * Remove the menu fragment
     */
    private void removeMenu() {
    	
    	LOG.m("AbstractMainActivity", "removeMenu");
          
    	// Looks up the fragment by the tag that doMenusTask gives each menu it adds, so only the
    	// previous menu is found.
    	Fragment oldMenu = getSupportFragmentManager().findFragmentByTag(MENU_FRAGMENT_TAG);
    	
        if (oldMenu != null) {
        	LOG.d("Old menu exists, remove from FragmentManager");
        	FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        	
        	//hide the container of the old fragment, so no zombie fragment stays visible
        	final ViewGroup menuViewGroup = (ViewGroup) oldMenu.getView();
        	if (menuViewGroup != null) {
			    // The old fragment's parent is its container. Hiding it keeps the old menu from
			    // staying on screen while the transaction is pending; doMenusTask shows the
			    // container again after the replace.
			    final View parent = (View) menuViewGroup.getParent();
			    if (parent != null) {
			        parent.setVisibility(View.GONE);
			    }
        	}
        	
        	trans.remove(oldMenu);
        	// commitAllowingStateLoss lets the removal go through even after the activity state
        	// has been saved, as when a task finishes in the background. The change is then not
        	// kept if that saved state is restored.
        	trans.commitAllowingStateLoss();
        } else {
        	LOG.d("Old menu doesn't exists");
        }
    }

    /**
     * ShowUpToDate dialog
     */
    private void showUpToDateDialog() {
        LOG.d("showUpToDateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The message is chosen by subscription: the up-to-date text when SyncDataManager reports
        // a subscription, the no-subscription text otherwise.
        builder.setMessage(SyncDataManager.getInstance().getHasSubscription() ? mInitCache.yourApplicationIsUpToDateText : mInitCache.hasNoSubscriptionText)
                .setPositiveButton(mInitCache.dialogOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    } // end of onClick(DialogInterface dialog,int which)
                });

        (builder.create()).show();
    }

    /**
     * start project, lauch the first task.
     */
    private void startDesignTask() {
        
    	LOG.m("AbstractMainActivity", "startDesignTask");
    	
    	// Opens the loading dialog that the chain closes with checkAndCloseDialog in whichever
    	// task ends it: on error, on a null design, or after the menu is placed.
    	checkAndRunDialog();
        LOG.d("Start new design task");
        
        // This activity is passed as the event handler, so the result comes back through
        // onInitCacheTaskSucceeded or onInitCacheTaskFailed.
        new InitCustomMenuCacheTask(this).execute();
    }

    @Override
    public void onInitCacheTaskSucceeded() {
    	
    	// When the activity is already finishing, the design load and the rest of the chain are
    	// not started.
    	if (!isFinishing()) {
            mDoGetDesignTask = new DoGetDesignTask();
            mDoGetDesignTask.execute();
        }
    	
    }

    @Override
    public void onInitCacheTaskFailed(Exception e) {
    	LOG.d("something very wrong happened");
        // A failed cache init ends the activity instead of showing an error dialog.
        finish();
    }

    /**
     * Supersede onBackPressed, display exit dialog.
     */
    @Override
    public void onBackPressed() {

        // Back never leaves directly. It shows a confirmation dialog, and finish is called only
        // from its positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // build the message
        builder.setTitle(mInitCache.stringExitDialog);
        // set the buttons
        builder.setPositiveButton(ContextProvider.getContext().getText(mInitCache.buttonExitYes).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoogleAnalyticsManager.getInstance().sendEvent("ExitPopup", "Close");
                dialog.dismiss();
                // Dismiss comes before finish so the dialog is no longer showing when the activity
                // closes.
                finish();
            } // end of onClick(DialogInterface dialog,int which)
        });

        builder.setNegativeButton(ContextProvider.getContext().getText(mInitCache.buttonExitNo).toString(), new
                                   DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoogleAnalyticsManager.getInstance().sendEvent("ExitPopup", "Cancel");
                dialog.dismiss();
            } // end of onClick(DialogInterface dialog,int which)
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // consume the search key while the exit dialog is shown
                    return true;
                }
                return false;
            }
        });

        // Cancelling with the back key logs the same Cancel event as the negative button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                GoogleAnalyticsManager.getInstance().sendEvent("ExitPopup", "Cancel");
            }
        });

        // Lets the back key close the dialog, which triggers the cancel listener above.
        builder.setCancelable(true);

        // Kept in a field so that showSyncDialog can avoid opening the sync dialog while this one
        // is showing.
        mExitDialog = builder.create();
        mExitDialog.show();

    }

    /** Recreate the social networks and show the result of a foursquare check-in */
    @Override
    protected void onResume() {
        super.onResume();

        GoogleAnalyticsManager.getInstance().sendView("");

        // All three network objects are rebuilt on every resume, using the current isInFront value
        // and the login listeners built in onCreate.
        mFoursquareNetwork = new FoursquareNetwork(this, mFsLoginDialogListener, Config.foursquare_CLIENT_ID,
                Config.foursquare_CLIENT_SECRET, Config.FourSquare_CALLBACK_URL, ContextProvider.getContext()
                        .getText(Config.loading).toString(), isInFront);

        mFacebookNetwork = new FacebookNetwork(this, mFbLoginDialogListener, isInFront, Config.FACEBOOK_PERMISSIONS, Config.FACEBOOK_APP_ID,
                ContextProvider.getContext().getText(Config.loading).toString(), ContextProvider.getContext().getResources()
                        .getDrawable(Config.crossDrawable));

        mTwitterNetwork = new TwitterNetwork(this, mTwLoginDialogListener, Config.twitter_CONSUMER_KEY,
                Config.twitter_CONSUMER_SECRET, Config.TwitPic_API_KEY, Config.Twitter_CALLBACK_URL, ContextProvider
                        .getContext().getText(Config.loading).toString(), isInFront);

//		Check-in success?
        if (Config.isCheckInFoursquare) {
            // The check-in result is reported once: the flag is reset below whether or not a
            // dialog was shown, so later resumes stay silent.
            if (isInFront) {
                if (Config.isSuccessCheckInFoursquare) {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFoursquare, Config.socialshare_success,
                            Config.errorTexts);
                } else {
                    ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFoursquare, Config.socialshare_failed,
                            Config.errorTexts);
                }
            }
            Config.isCheckInFoursquare = false;
        }
    }

    // ******************************* AsynkTasks **************************************************

    /**
     * Class of the first Sync task.
     *
     */
    private class DoSyncTask extends IsSyncTask {

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // True means new data is available, so the download task is started with the data that
            // this check collected through getSyncResult.
            if (result) {  // if we need syncing
                // The RUNNING test keeps two downloads from overlapping; a new instance is needed
                // because a finished task cannot run again.
                if (mDoDownloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    mDoDownloadTask = new DoDownloadTask();
                    mDoDownloadTask.execute(getSyncResult());
                }
            } else {
                if (mSyncDialog != null && mSyncDialog.isShowing()) {
                    mSyncDialog.dismiss();
                }

                // Re-enables the button that showSyncDialog disabled; on the download path
                // DoDownloadTask does this instead.
                mSyncDialogButton.setClickable(true);

                showUpToDateDialog();
            }
        }
    }

    /**
     * Class of the sync DownLoad task.
     *
     */
    private class DoDownloadTask extends SyncTask {
        @Override
        protected void onPostExecute(Boolean result) {
            // The sync button is re-enabled on both outcomes of the download.
            mSyncDialogButton.setClickable(true);

            if (result) {
                // On success the sync dialog stays open with the finish text while backgrounds are
                // reapplied and the whole chain restarts. DoGetDesignTask later closes the dialog
                // and shows the up-to-date dialog.
                mSyncTextView.setText(Config.syncFinish);
                setBackgroundsDrawable(true);
                setBackground(true);
                
                startDesignTask();
            }else {
                // On failure the chain is not restarted and the sync dialog is closed right away.
                mSyncTextView.setText(Config.syncFailed);
                LOG.d("Sync fail");
                if (mSyncDialog != null && mSyncDialog.isShowing()) {
                    mSyncDialog.dismiss();
                }
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the download progress; it is drawn against the maximum of 100 set in
            // showSyncDialog, so 40 fills the bar to 40 percent.
            mSyncProgressBar.setProgress(values[0]);
            super.onProgressUpdate(values);
        }
    }

    /**
     * Class of the design task, applies the loaded design and starts the location task.
     *
     */
    private class DoGetDesignTask extends GetDesignDataTask {
        @Override
        protected void onPostExecute(Design result) {
            LOG.d("Design task finished");

            // A finishing activity ends the chain here without closing the loading dialog or
            // starting the location task.
            if (isFinishing()) {
                LOG.d("Activity finishing, so DesignTask finish too");
            } else {
                // When the sync dialog is still showing, for example after a successful download
                // restarted the chain, it is closed and the up-to-date dialog follows.
                if (mSyncDialog != null && mSyncDialog.isShowing()) {
                    mSyncDialog.dismiss();
                    showUpToDateDialog();
                }

                // On error the chain stops here; location, actor and menu tasks are not started,
                // so the loading dialog is closed here.
                if (isExceptionExist()) {
                    checkAndCloseDialog();
                    ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
                } else if (result != null) {
                    LOG.d("Set banners: " + SyncDataManager.getInstance().getHasBanner());
                    // Shows or hides the banner according to the flag stored by the last sync.
                    setBanner(SyncDataManager.getInstance().getHasBanner());

                    LOG.d("header text result :" + result.headerText);
                    LOG.d("validated header text result :" + HtmlHelper.urlToValidHtml(result.headerText));
                    // The header text is converted by HtmlHelper and loaded as UTF-8 HTML into the
                    // title web view set up in onCreate.
                    mProgramTitleWebView.loadDataWithBaseURL(null, HtmlHelper.urlToValidHtml(result.headerText), "text/html",
                            "utf-8", null);

                    // Colors are expected as "#RRGGBB". For the transparent variant, altTextColor
                    // "#336699" becomes "#5c" + "336699" = "#5c336699", that is alpha 0x5c = 92 of
                    // 255, about 36 percent opaque. An unparseable value makes Color.parseColor
                    // throw IllegalArgumentException.
                    DesignManager.getInstance().setTextColor(Color.parseColor(result.mainTextColor));
                    // alternative text color with "5c" alpha
                    DesignManager.getInstance().setAltTextTransparentColor(
                            Color.parseColor("#5c" + result.altTextColor.substring(1)));
                    DesignManager.getInstance().setAltTextColor(Color.parseColor(result.altTextColor));

                    LOG.d("Start new GetOneLocation task");
                    // Next step of the chain; the location task in turn starts the actor task,
                    // which starts the menu task.
                    new GetTheOneLocationIdTask().execute();
                } else {
                    // A null design with no exception also ends the chain, so the loading dialog
                    // is closed here.
                    checkAndCloseDialog();
                }
            }
        }
    }

    /**
     * get one actor id
     *
     */
    private class GetTheOneActorIdTask extends AbstractGetTheOneActorIdTask {
        @Override
        protected void onPostExecute(Integer actorId) {

            if (isFinishing()) {
                LOG.d("Activity finishing, so GetTheOneActorTask finish too");
            } else {
                if (isExceptionExist()) {
                    checkAndCloseDialog();
                    ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
                } else {
                	 // Stored for onMenuSelected, where an id other than -1 opens that actor's
                	 // detail screen directly.
                	 mTheOneActorId = actorId;
                     LOG.d("Actor id: " + mTheOneActorId);
                     
                     LOG.d("Start new DoMenuTask");
                     // Last step of the chain; doMenusTask closes the loading dialog.
                     new doMenusTask().execute();
                }
            }
        }
    }
    
    /**
     * get it locaion id
     *
     */
    private class GetTheOneLocationIdTask extends AbstractGetTheOneLocationIdTask {
        @Override
        protected void onPostExecute(Integer locationId) {

            if (isFinishing()) {
                LOG.d("Activity finishing, so GetOneLocationTask finish too");
            } else {
                if (isExceptionExist()) {
                    checkAndCloseDialog();
                    ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
                } else {
                    // Stored for onMenuSelected, where an id other than -1 opens that location's
                    // detail screen directly.
                    mTheOneLocationId = locationId;
                    LOG.d("Locaion id: " + mTheOneLocationId);

                    LOG.d("Start new GetOneActorTask");
                    // The actor lookup runs only after the location lookup succeeds; an error here
                    // stops the chain and closes the dialog above.
                    new GetTheOneActorIdTask().execute();

                }
            }
        }
    }

    /**
     * Last task of the load chain. It fills in the menu titles, puts a new menu fragment in place
     * of the old one and shows its container.
     */
    private class doMenusTask extends GetMenusTask {

        /**
         * Sets each menu's titles in place through MenuManager and returns the same items in a new
         * ArrayList, in the same order. The concrete ArrayList is what makes the Serializable cast
         * in onPostExecute hold.
         */
        private List<Menu> withMenuTitles(List<Menu> menuList) {

            List<Menu> titledMenuList = new ArrayList<Menu>();

            for (Menu m : menuList) {
                MenuManager.getInstance().setMenuTitles(m);
                titledMenuList.add(m);
            }
            return titledMenuList;
        }

        @Override
        protected void onPostExecute(List<Menu> menuList) {

        	LOG.m("doMenusTask", "onPostExecute");
        	// A finishing activity gets no fragment transaction; the task returns here before any
        	// UI work.
        	if(isFinishing()){
        		LOG.d("Activity finishing, so MenuTask finish too");
        		return;
        	}
        	
            // On an error no menu is placed; the error dialog is shown, and the loading dialog is
            // closed by the call after the if/else.
            if (isExceptionExist()) {
                ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
            }else {
            	LOG.d("QWE doMenusTask finished without error");
            	
            	if (menuList != null) {
                    MenuManager.getInstance().logMenu(menuList);

	        		// The loading dialog is closed before the fragment work; the call at the end
	        		// of the method covers the error and null-list paths.
	        		checkAndCloseDialog();
                  
                    LOG.d("Setup menu fragment");

                    List<Menu> titledMenuList = withMenuTitles(menuList);
                    
                    LOG.d("MenuItem count in fragment: " + titledMenuList.size());
                    
                    // A new fragment is requested on every load and receives the titled list as
                    // its arguments below.
                    AbstractMenuFragment menuFragment = getMenuFragment();
                    
                    Bundle args = new Bundle();
                    // The cast holds because titledMenuList is always an ArrayList. The Menu
                    // items must be Serializable as well for the bundle to be saved.
                    args.putSerializable(AbstractMenuFragment.ARG_MENUITEMS, (Serializable)titledMenuList);
                    // Arguments are attached before the transaction, as fragment arguments must be
                    // set before the fragment is added.
                    menuFragment.setArguments(args);
                    // removeMenu hides the parent view of the old menu. The container at
                    // getMenuFragmentPosition is set visible again after the new fragment is
                    // committed.
                    removeMenu();
                    
                    // replace swaps whatever is in the container for the new fragment and tags it,
                    // so the next removeMenu finds it.
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.replace(getMenuFragmentPosition(), menuFragment, MENU_FRAGMENT_TAG);
                    
                    // Allows the commit after the state is saved, for the same background-finish
                    // reason as in removeMenu.
                    trans.commitAllowingStateLoss();
                    
                    LOG.d("Fragment added to layout");
                    
                    // The container is looked up by the same id used for the replace and is shown
                    // again in case removeMenu hid it.
                    View menuContainer = findViewById(getMenuFragmentPosition());
                    if(menuContainer!=null){
                		menuContainer.setVisibility(View.VISIBLE);
                     }
        		}
                  }
        	// Runs on the error path as well, so the loading dialog from startDesignTask or a sync
        	// restart does not stay open.
        	checkAndCloseDialog();
            }      
    }

    /**
     * get it network's UserName
     *
     */
    private class getSocialNetworkUserNameTask extends GetSocialNetworkUserNameTask {

        /**
         * Chooses which network's follow-up runs after the lookup; it is null only in the
         * placeholder instances, which are never executed.
         */
        private SocialType stype;

        public getSocialNetworkUserNameTask(SocialType st) {
            stype = st;
        }

        @Override
        protected void onPostExecute(String userName) {
            LOG.d("getSocialNetworkUserNameTask finished.");

            // A null name means the lookup failed; nothing is posted and only the loading dialog
            // is closed.
            if (userName != null) {
                // Builds the same post as the share dialog's valid-token path: app name, share
                // domain, the checkout text plus the microsite URL, and the microsite image and
                // URL.
                if (stype.equals(SocialType.facebook)) {
                    // Facebook post

                    FacebookPost fp = new FacebookPost(ContextProvider.getContext().getText(Config.APP_NAME).toString(), Config.SOCIAL_SHARE_DOMAIN,
                            Config.checkoutText + " " + MicrositeManager.getInstance().getMicrositeUrl(),
                            MicrositeManager.getInstance().getMicrositeImage(), SocialType.facebook, MicrositeManager.getInstance().getMicrositeUrl());

                    LOG.d("Facebook post data: " + ContextProvider.getContext().getText(Config.APP_NAME).toString() + ", " + Config.SOCIAL_SHARE_DOMAIN
                            + ", Check out InstApp Application: " + MicrositeManager.getInstance().getMicrositeUrl() + ", " + MicrositeManager
                            .getInstance().getMicrositeUrl());
                    // The post dialog reports its result to facebookPostListener.
                    mFacebookNetwork.postMessageDialog(AbstractMainActivity.this, fp, facebookPostListener);

                } else if (stype.equals(SocialType.twitter)) {
                    LOG.d("Already logged to Twitter!");

                    // Same RUNNING test as elsewhere, written with compareTo; a running poster is
                    // left alone and no second upload starts.
                    if (mTwitterPosterTask.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0) {

                        // TwitterImagePoster downloads the microsite image and then starts
                        // publishPostTask with it.
                        mTwitterPosterTask = new TwitterImagePoster(MicrositeManager.getInstance().getMicrositeImage());
                        mTwitterPosterTask.execute();
                    }
                } else if (stype.equals(SocialType.foursquare)) {
                    LOG.d("Already logged to FourSquare! Getting venue list...");

                    // For Foursquare the lookup leads to the venue list screen instead of a post.
                    startActivity(mInitCache.toVenueList);
                }

                LOG.d("SocialNetwork Name: " + userName);
            } else {
                LOG.d("No SocailNetwork name!");
            }

            // Closes the loading dialog that the login callback opened before starting this task.
            checkAndCloseDialog();
        }

    }

    /**
     * Class of publish post Twitter task.
     *
     */
    private class publishPostTask extends PublishMessageSocialNetworkTask {

        /**
         * Kept so onPostExecute can pick the dialog title by network type; publishPostTask
         * instances are executed only with a non-null post.
         */
        SocialPost post;

        public publishPostTask(SocialPost post) {
            super(post);
            this.post = post;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LOG.d("publishPostTask finished.");

            // The result can be null, so it is checked before unboxing; null is treated as a
            // failed post.
            if (result != null && result) {
                LOG.d("Post success!");

                if (isInFront) {
                    // Success dialogs appear only while the activity is in front; other network
                    // types get no dialog.
                    if (post.networktype.equals(SocialType.facebook)) {
                        ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, Config.socialshare_success,
                                Config.errorTexts);
                    } else if (post.networktype.equals(SocialType.twitter)) {
                        ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialTwitter, Config.socialshare_success,
                                Config.errorTexts);
                    }
                }
            } else {

                // Facebook failures always show the generic failed message when in front.
                if (post.networktype.equals(SocialType.facebook)) {
                    if (isInFront) {
                        ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialFacebook, Config.socialshare_failed, Config.errorTexts);
                    }
                } else if (post.networktype.equals(SocialType.twitter)) {

                    // if status is duplicated
                    if (TwitterNetwork.TWITTER_POST_RESPONSE == HttpURLConnection.HTTP_FORBIDDEN) {
                        // Reached when TwitterNetwork's last post response was HTTP 403, which is
                        // reported as a duplicate status; any other failure gets the generic
                        // message below.
                        LOG.d("Twitter duplicate status error!");
                        if (isInFront) {
                            ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialTwitter, Config.twitterDuplicateStatusError,
                                    Config.errorTexts);
                        }
                    } else {
                        LOG.d("Twitter unknow error!");
                        if (isInFront) {
                            ErrorHelper.showErrorDialog(AbstractMainActivity.this, Config.socialTwitter, Config.socialshare_failed, Config.errorTexts);
                        }
                    }

                }
                LOG.d("Post failed:" + ex.getMessage());
            }

            // Closes the loading dialog that TwitterImagePoster opened before starting this task.
            checkAndCloseDialog();
        }
    }

    /** Downloads the share image and posts it to Twitter */
    private class TwitterImagePoster extends BaseAsyncTask<Void, Void, File> {

        /**
         * URL of the image to download; an empty string, as in the field's initial instance, skips
         * the download.
         */
        private String mImageUrl;

        public TwitterImagePoster(String imageUrl) {
            mImageUrl = imageUrl;
        }

        @Override
        protected File doInBackground(Void... params) {

            File downloadedImage = null;

            // A null or empty URL skips the download and returns null, so onPostExecute posts
            // nothing.
            if (mImageUrl != null && mImageUrl.length() > 0) {
                try {
                    // A loader error is stored in ex rather than shown here, since this runs off
                    // the main thread; onPostExecute shows it.
                    downloadedImage = mImageLoader.getFile(mImageUrl, 800);

                } catch (AbstractLoggerException e) {
                    ex = e;
                }
            }

            return downloadedImage;

        }

        @Override
        protected void onPostExecute(File result) {

            if (isExceptionExist()) {
                ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
            } else {

                if (result != null) {

                    // The tweet carries the app name as its text and the downloaded file as its
                    // image.
                    TwitterPost tp = new TwitterPost(ContextProvider.getContext().getText(Config.APP_NAME).toString(), result, SocialType.twitter);

                    // Only one post runs at a time. The loading dialog opened here is closed by
                    // publishPostTask.onPostExecute.
                    if (mPostToTwitterTask.getStatus() != AsyncTask.Status.RUNNING) {

                        mPostToTwitterTask = new publishPostTask(tp);
                        checkAndRunDialog();
                        mPostToTwitterTask.execute(mTwitterNetwork);
                    }
                }
            }
        }
    }

    /** Downloads the share image and shares it with other apps */
    private class ShareOnOtherPoster extends BaseAsyncTask<Void, Void, File> {

        private String mImageUrl;

        public ShareOnOtherPoster(String imageUrl) {
            mImageUrl = imageUrl;
        }

        @Override
        protected File doInBackground(Void... params) {

            File downloadedImage = null;

            // With no image URL nothing is downloaded and onPostExecute starts no share.
            if (mImageUrl != null && mImageUrl.length() > 0) {
                try {
                    downloadedImage = mImageLoader.getFile(mImageUrl, 800);

                    LOG.d("Downloaded, try to rename");
                    // getParent() should include the directory path
                    File renamed = new File(downloadedImage.getParent(), "attachment.jpg");
                    // The download is copied under the fixed name attachment.jpg in the same
                    // directory, overwriting an earlier copy. The share then sends that file.
                    copyFile(downloadedImage, renamed);
                    // Switched only after the copy succeeds. If copyFile throws IOException, the
                    // original download is shared as is.
                    downloadedImage = renamed;

                } catch (AbstractLoggerException e) {
                    ex = e;
                } catch (IOException e) {
                    // A failed copy is only logged; ex stays unset, so the share still goes ahead
                    // with the original file.
                    LOG.d("rename failed!!" + e.toString());
                }
            }

            return downloadedImage;

        }

        /**
         * Copies with FileChannel.transferFrom into the destination, which FileOutputStream
         * truncates first, so an existing attachment.jpg is fully replaced.
         */
        private void copyFile(File sourceFile, File destFile) throws IOException {
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            FileChannel source = null;
            FileChannel destination = null;

            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                long count = 0;
                // The loop copies until count reaches the source size. transferFrom may move fewer
                // bytes than asked, so each call asks only for the rest: for a 10000-byte file, a
                // first call of 8192 bytes leaves a second call asking for 1808. An empty file
                // makes one call that moves zero bytes and ends the loop.
                long size = source.size();
                do {
                    count += destination.transferFrom(source, count, size - count);
                } while (count < size);
            } finally {
                // Both channels are closed in finally, so a failed transfer does not leave the
                // files open.
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
        }

        @Override
        protected void onPostExecute(File result) {

            if (isExceptionExist()) {
                ErrorHelper.makeError(AbstractMainActivity.this, ex, Config.errorTexts);
            } else {
                //optional, might be null
                if (result != null) {

                    // A single JPEG share: subject is the app name, text is the checkout text plus
                    // the microsite URL, and the stream is the local file.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    LOG.d("APP name: " + getResources().getString(Config.APP_NAME));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(Config.APP_NAME));

                    shareIntent.putExtra(Intent.EXTRA_TEXT, Config.checkoutText + " " + MicrositeManager.getInstance().getMicrositeUrl());

                    LOG.d("FILE path: " + result.getAbsolutePath());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + result.getAbsolutePath()));

                    // The chooser lets the user pick the target app, titled with Config.share.
                    startActivity(Intent.createChooser(shareIntent, Config.share));
                }
            }
        }
    }

    /**
     * Launch the detail Activity for the menuItem from the menu list.
     *
     * To change details activities changed the MenuManager class.
     *
     * @see MenuManager#getActivityIntent(Menu)
     *
     * With a single actor or location its detail is opened directly,
     * with the id inserted under the key "KEY_ID".
     */
    @Override
    public void onMenuSelected(Menu menu){
		
		LOG.m("AbstractMainActivity", "onMenuSelected");
		// The MenuManager intent is the default; the switch below replaces it only for a single
		// actor, a single location, RSS feeds and external web pages.
		Intent intent = MenuManager.getInstance().getActivityIntent(menu);
		switch (menu.menuType) {
		case actor:
			LOG.d("Selected Actor menu");
			// Any actor id other than -1 opens that actor's detail screen with its id under
			// KEY_ID; -1 keeps the MenuManager intent.
			if(mTheOneActorId != -1) {
				LOG.d("Only one actor!");
				// The Intent copy constructor is used, so the template from Init is not changed by
				// putExtra.
				intent = new Intent(mInitCache.actorDetail);
				intent.putExtra("KEY_ID", mTheOneActorId);
			}	
			break;
	
		case location:
			// Same rule as for actors: a location id other than -1 opens its detail screen
			// directly.
			if (mTheOneLocationId != -1) {
	            LOG.d("Only one location!");
	            intent = new Intent(mInitCache.locationDetail);
	            intent.putExtra("KEY_ID", mTheOneLocationId);
	        }
			break;
		
		case custom:
			LOG.d("Custom activity!");
			// An RSS menu opens the feed list with the feed URL and the menu's value as title;
			// other custom menus keep the MenuManager intent unless they are external web pages.
			if (CustomMenuManager.getInstance().isRSS(menu)) {
	            //RSS list (feeds)
	            intent = new Intent(Config.startFeedList);
	            //Everything that is needed to show is the RSS feed url 
	            intent.putExtra(AbstractFeedListActivity.URL, CustomMenuManager.getInstance().getRSSUrl(menu));
	            intent.putExtra(AbstractFeedListActivity.TITLE, menu.value);
			} else if (CustomMenuManager.getInstance().isWebPage(menu)) {
	            // Only pages flagged for the external browser get an ACTION_VIEW intent; other web
	            // pages keep the MenuManager intent.
	            if(CustomMenuManager.getInstance().isOpenInExternalBrowser(menu)){
		            LOG.d("Open webpage in external browser: " + CustomMenuManager.getInstance().getWebPageUrl(menu));
		            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CustomMenuManager.getInstance().getWebPageUrl(menu)));
	            	}
				}
			break;
		default:
			break;
		}
		LOG.d(intent == null?"null":intent.toString());
		startActivity(intent);
	}

    /**
     * Builds a new sync dialog with a percent progress bar and starts the sync check, which leads
     * to DoSyncTask and possibly DoDownloadTask.
     */
    private void showSyncDialog() {

        // Disabled first so repeated taps cannot open several dialogs; DoSyncTask or
        // DoDownloadTask turns it back on.
        mSyncDialogButton.setClickable(false);

        mSyncDialog = new Dialog(this);
        mSyncDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSyncDialog.setContentView(Config.layoutSyncDialog);
        // Not cancelable, so the dialog stays until a sync task or DoGetDesignTask dismisses it.
        mSyncDialog.setCancelable(false);

        mSyncTextView = (TextView) mSyncDialog.findViewById(Config.syncDialogTextView);
        mSyncTextView.setTextColor(DesignManager.getInstance().getTextColor());
        mSyncProgressBar = (ProgressBar) mSyncDialog.findViewById(Config.syncDialogProgressBar);
        mSyncProgressBar.setProgressDrawable(UIElements.getCustomProgressBackground());
        // Progress bar settings in percent
        mSyncProgressBar.setMax(100);
        mSyncProgressBar.setProgress(0);

        // another dialog is already shown
        if (mExitDialog == null || !mExitDialog.isShowing()) {
            mSyncDialog.show();

            // A new check starts only if none is running; an earlier one still running will update
            // the new dialog's views through the shared fields.
            if (mDoIsSyncTask.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0) {
                mDoIsSyncTask = new DoSyncTask();
                mDoIsSyncTask.execute();
            }
        }
    }

    /**
     * Builds the share dialog once; the share button shows it each time. Row positions 0 to 3
     * match the which values handled in the click listener.
     */
    private void createShareDialog() {

        final AlertDialogItem[] items = { //
                new AlertDialogItem(mInitCache.shareTexts[0], mInitCache.facebookIcon), // 0
                new AlertDialogItem(mInitCache.shareTexts[1], mInitCache.twitterIcon), // 1
                new AlertDialogItem(mInitCache.shareTexts[2], mInitCache.foursquareIcon), // 2
                new AlertDialogItem(mInitCache.shareTexts[3], mInitCache.otherIcon) }; // 3

        ListAdapter adapter = new ArrayAdapter<AlertDialogItem>(this, android.R.layout.select_dialog_item, android.R.id.text1,
                items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                // Puts each row's icon to the left of its text, taken from items by the row
                // position.
                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);

                // Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * AbstractMainActivity.this.getResources().getDisplayMetrics().density + 0.5f);
                // The padding converts 5 dp to pixels with rounding: density 1.5 gives 5 * 1.5 +
                // 0.5 = 8.0, so 8 px; density 2.0 gives 10.5, so 10 px.
                tv.setCompoundDrawablePadding(dp5);

                return v;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mInitCache.shareDialogTitle);
        builder.setIcon(mInitCache.shareDialogIcon);
        builder.setCancelable(true);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before acting, so any login or post dialog opened below
                // is not covered by it.
                dialog.dismiss();

                // SocialNetwork 0 = facebook
                if (which == 0 && SocialShareManager.getInstance().isFacebookEnabled()) {
                    // A row whose network is disabled fails its test and falls through to the
                    // final else, which shares through the system chooser.
                    GoogleAnalyticsManager.getInstance().sendEvent("AppSharing", "Social", "Facebook");
                    // check if Facebook Token valid
                    if (mFacebookNetwork.VALID_TOKEN) {

                        FacebookPost fp = new FacebookPost(ContextProvider.getContext().getText(Config.APP_NAME).toString(),
                                Config.SOCIAL_SHARE_DOMAIN, Config.checkoutText + " " + MicrositeManager.getInstance().getMicrositeUrl(),
                                MicrositeManager.getInstance().getMicrositeImage(), SocialType.facebook,
                                MicrositeManager.getInstance().getMicrositeUrl());
                        LOG.d("Facebook post data: " + ContextProvider.getContext().getText(Config.APP_NAME).toString() + ", "
                                + Config.SOCIAL_SHARE_DOMAIN + ", Check out InstApp Application: "
                                + MicrositeManager.getInstance().getMicrositeUrl() + ", " + MicrositeManager
                                .getInstance().getMicrositeUrl());
                        // With a valid token the post dialog opens at once; otherwise the login
                        // dialog opens, and its success path reaches the same post through the
                        // user-name task.
                        mFacebookNetwork.postMessageDialog(AbstractMainActivity.this, fp, facebookPostListener);

                    } else {
                        mFacebookNetwork.showDialog(AbstractMainActivity.this);
                    }

                }
                // SocialNetwork 1 = twitter
                else if (which == 1 && SocialShareManager.getInstance().isTwitterEnabled()) {
                    GoogleAnalyticsManager.getInstance().sendEvent("AppSharing", "Social", "Twitter");
                    // Check if Twiter Token valid
                    if (mTwitterNetwork.VALID_TOKEN) {

                        LOG.d("Already logged to Twitter!");

                        if (mTwitterPosterTask.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0) {

                            mTwitterPosterTask = new TwitterImagePoster(MicrositeManager.getInstance().getMicrositeImage());
                            // With a valid token the image download and tweet start directly,
                            // skipping the user-name lookup used after a fresh login.
                            mTwitterPosterTask.execute();
                        }
                    } else {
                        mTwitterNetwork.showDialog(AbstractMainActivity.this);
                    }

                }
                // SocialNetwork 2 = foursquare
                else if (which == 2 && SocialShareManager.getInstance().isFoursquareEnabled()) {
                    GoogleAnalyticsManager.getInstance().sendEvent("AppSharing", "Social", "Foursquare");
                    // check if FourSquare Token valid
                    if (mFoursquareNetwork.VALID_TOKEN) {
                        // Go to venue list
                        LOG.d("Already logged to FourSquare! Getting venue list...");
                        // With a valid token the venue list opens at once; otherwise login leads
                        // there through the user-name task.
                        startActivity(mInitCache.toVenueList);
                    } else {
                        LOG.d("Foursquare login needed!");
                        mFoursquareNetwork.showDialog(AbstractMainActivity.this);
                    }
                } else {
                    LOG.d("Share other");
                    GoogleAnalyticsManager.getInstance().sendEvent("AppSharing", "Other");
                    // Row 3, and any row whose network is disabled, shares the app through the
                    // system chooser.
                    shareOnOther();
                }

            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                // Cancelling the dialog with the back key is logged as its own analytics event.
                GoogleAnalyticsManager.getInstance().sendEvent("AppSharing", "Cancelled");
            }
        });

        // Kept in a field because the share button's listener shows this same instance on each
        // tap.
        mShareDialog = builder.create();
    }

    private void shareOnOther() {
        // Starts a new download only when none is running, so repeated taps do not open several
        // choosers.
        if (mShareOnOtherPosterTask.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0) {

            mShareOnOtherPosterTask = new ShareOnOtherPoster(MicrositeManager.getInstance().getMicrositeImage());
            mShareOnOtherPosterTask.execute();
        }
    }

    /**
     * Placed into the container at getMenuFragmentPosition after every menu load.
     */
    protected abstract AbstractMenuFragment getMenuFragment();

    /**
     * View id of the container that receives the menu fragment; doMenusTask also uses it to make
     * the container visible again.
     */
    protected abstract int getMenuFragmentPosition();
}
