/*
 * An abstract Android screen that shows one event, whose id arrives as the KEY_ID intent extra. It
 * shows the name, dates, a running progress bar, location and actor links, HTML details and an
 * image. It also toggles the event as a favourite with a start-time alarm, and shares it on
 * Facebook, Twitter, Foursquare or through the system chooser. onCreate takes resource ids from
 * the subclass's Init and binds views. It then starts the favourite query and InitIcons, and
 * InitIcons in turn starts getEvents. getEvents fills the share fields that every share path
 * reads. checkAndRunDialog and checkAndCloseDialog bracket the background work and disable the
 * favourite and share buttons while it runs.
 */
package com.zalvivan.eventmanager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.sociallibrary.bl.GetSocialNetworkUserNameTask;
import com.zalvivan.eventmanager.sociallibrary.bl.PublishMessageSocialNetworkTask;
import com.zalvivan.eventmanager.sociallibrary.bl.SocialNetwork;
import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;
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
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.GetMenusTask;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MicrositeManager;
import com.zalvivan.eventmanager.supportlibrary.bl.SocialShareManager;
import com.zalvivan.eventmanager.supportlibrary.bo.AlertDialogItem;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.imageloader.FileCache;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ProgressBarHelper;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanager.supportlibrary.util.UIElements;
import com.zalvivan.eventmanager.supportlibrary.util.notification.AlarmHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.event.bl.GetEventByIdTask;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.event.favorite.bl.DeleteFavoriteTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bl.IsFavoriteTask;
import com.zalvivan.eventmanagercomponent.event.favorite.bl.SaveFavoriteTask;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;

public abstract class AbstractEventDetailActivity extends AbstractParentActivity{	
	
	/**
	 * Static and shared, so the inner task classes log through the same logger as the activity.
	 */
	static Logger Log = new Logger(AbstractEventDetailActivity.class);
	
	/**
	 * Holds the ids and intents from the subclass. It is assigned first in onCreate, and every
	 * later view lookup, row inflation and screen change reads it.
	 */
	private Init mInitCache;
	
	/**
	 * Comes from the KEY_ID extra, and is 0 when the extra is missing. It is passed to every
	 * favourite and event task and is also the alarm id.
	 */
	private int mEventId;
	/**
	 * Set by isFavorite once the stored state loads. The favourite button flips it as soon as a
	 * save or delete task starts, without waiting for that task to finish.
	 */
	private boolean mIsFavorite;

	private TextView mName;
	private TextView mStartDate;
	private TextView mEndDate;
	
	/**
	 * The start date text, name and location are kept from the loaded event for the alarm text and
	 * analytics. They stay null until getEvents has run.
	 */
	private String mEventStartDate;
	private String mEventName;
	private String mEventLocation;
	/**
	 * Its millis are both the alarm trigger time and the value tested before an alarm is set.
	 */
	private Calendar mEventStartCalendar;
	
	private ImageView mImage;
	private ProgressBar mImageProgressBar;
	private OwnWebView mWebView;
	private LinearLayout mProgressLayout;
	private ProgressBar mProgressBar;
	private LinearLayout mLocationLayout;
	private ImageView mLocationIcon;
	private RelativeLayout mActorLayout;
	private ImageView mActorIcon;
	private LinearLayout mActorContainer;
	
	/**
	 * Built in initLayout only when at least one network is enabled. The share button tests the
	 * same condition before it shows the dialog.
	 */
	private AlertDialog shareDialog;
	/**
	 * The last started favourite tasks are kept so that a tap made while one is still running is
	 * ignored.
	 */
	private saveFavorite mSaveFavorite;
	private deleteFavorite mDeleteFavorite;

	private AlarmHelper mAlarmHelper = new AlarmHelper();	

	/**
	 * Each network object is created in onCreate only when SocialShareManager enables that
	 * network, and it stays null otherwise.
	 */
	private FacebookNetwork mFacebookNetwork;
	private FoursquareNetwork mFoursquareNetwork;
	private TwitterNetwork mTwitterNetwork;
	/**
	 * The share payload is written by getEvents. The two strings start empty, so a share made
	 * before the event loads carries no image or detail, while datetimeToPost stays null until
	 * then.
	 */
	private String imageurlToPost = "";
	private String datetimeToPost;
	private String detailToPost = "";
	/**
	 * Reports the result of the Facebook post dialog. It is reused by the share dialog path and by
	 * the path that resumes after login.
	 */
	private FbDialog.DialogListener facebookPostListener;
	
	/**
	 * These start as never-run tasks so the getStatus checks before each run need no null test.
	 * Each is replaced by a new task before it executes, because an AsyncTask instance can run
	 * only once.
	 */
	private publishPostTask mPostToTwitterTask = new publishPostTask(null);
	private getSocialNetworkUserNameTask mGetFacebookNetworkUserNameTask = new getSocialNetworkUserNameTask(null);
	private getSocialNetworkUserNameTask mGetFourSquareNetworkUserNameTask = new getSocialNetworkUserNameTask(null);
	private getSocialNetworkUserNameTask mGetTwitterNetworkUserNameTask = new getSocialNetworkUserNameTask(null);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getInit must return a filled Init here, since every view lookup below depends on it.
		mInitCache = this.getInit();
		super.setContentView(mInitCache.layoutScreenEventdetail);
		// Shows the loading dialog and disables favourite and share. The task callbacks re-enable
		// them.
		checkAndRunDialog();
		super.onCreate(savedInstanceState);
		super.setPageHeaderText(Config.MENUStringEvent);		
		super.setFavouriteAndShareButtons(true);
		mEventId = this.getIntent().getIntExtra("KEY_ID", 0);
		// The stored favourite state is queried only when the favourites menu exists.
		if (MenuManager.getInstance().isFavoritemenu()) {
			new isFavorite().execute(mEventId);
		}		
		initLayout();	
		// InitIcons starts getEvents when it finishes, so the event is loaded only after the
		// header icons are set.
		new InitIcons().execute();
		if (SocialShareManager.getInstance().isFacebookEnabled()) {			
			// Built once and used for every Facebook post made from this screen.
			facebookPostListener=new FbDialog.DialogListener () {

				public void onComplete(Bundle values) {
					Log.m("facebookPostListener", "onComplete");
					Log.d(values.toString());
					// Only a non-empty result bundle counts as a completed post. An empty one
					// shows no message.
					if(!values.isEmpty()){						
								if (isInFront) {
									ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, Config.socialshare_success,Config.errorTexts);
								}
					}								
					
				}

				public void onFacebookError(FacebookError e) {
					if (isInFront) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, Config.socialshare_failed,Config.errorTexts);
					}
				}

				public void onError(DialogError e) {
					if (isInFront) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, Config.socialshare_failed,Config.errorTexts);
					}
				}

				public void onCancel() {
					Log.d("Facebook share cancelled!");
				}
				
			};
			
			/**************************/			
			/*FACEBOOK IS ENABLED*****/
			/*SETTING LISTENERS*******/
			/**************************/
			FacebookNetwork.FbAuthListener listener = new FacebookNetwork.FbAuthListener(){

				public void onSuccess() {
					Log.d("Facebook: SUCCESS");
					// Marking the token valid makes later share taps post directly instead of
					// opening the login dialog again.
					mFacebookNetwork.VALID_TOKEN = true;
					if (mFacebookNetwork.VALID_TOKEN && SocialShareManager.getInstance().isFacebookEnabled() ) {
						Log.d("Facebook logged in!");			
						// After login the user name is fetched first, and its callback then
						// carries on with the post. A fetch that is already running is not started
						// again.
						if (mGetFacebookNetworkUserNameTask.getStatus()!=AsyncTask.Status.RUNNING) {
							mGetFacebookNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialPost.SocialType.facebook);
							checkAndRunDialog();
							mGetFacebookNetworkUserNameTask.execute(mFacebookNetwork);
						}
					}	
				}

				public void onFail(String error) {
					if (isInFront) {
						// Entry 7 of Config.errorTexts is the login-failure message, the same
						// entry the Twitter and Foursquare listeners use.
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, ContextProvider.getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
						Log.d("Facebook Failed: " + error);
					}
				}	
			
			};
			
			// The loading text and the close drawable are resolved once here and handed to the
			// network object.
			mFacebookNetwork = new FacebookNetwork(this, listener, isInFront, Config.FACEBOOK_PERMISSIONS, Config.FACEBOOK_APP_ID, ContextProvider.getContext().getText(Config.loading).toString(), ContextProvider.getContext().getResources().getDrawable(Config.crossDrawable));			
		}
		
		if (SocialShareManager.getInstance().isTwitterEnabled()) {
			// Mirrors the Facebook login flow. Success marks the token valid and fetches the user
			// name, and the callback of that fetch posts the tweet.
			TwitterDialog.TwDialogListener twLoginDialogListener = new TwitterDialog.TwDialogListener() {

				public void onComplete(String value){
						Log.d("Twitter: SUCCESS");
						mTwitterNetwork.VALID_TOKEN = true;
						if (mTwitterNetwork.VALID_TOKEN && SocialShareManager.getInstance().isTwitterEnabled() ) {
							// Guards against starting a second name fetch while one is still
							// running.
							if (mGetTwitterNetworkUserNameTask.getStatus()!=AsyncTask.Status.RUNNING) {
								mGetTwitterNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialPost.SocialType.twitter);
								checkAndRunDialog();
								mGetTwitterNetworkUserNameTask.execute(mTwitterNetwork);
							}
						}					
				}

				public void onError(String value) {
					if (isInFront) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialTwitter, ContextProvider.getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
					}					
					Log.d("Twitter Failed: " + value);	
				}

			};
		
			// Built with the consumer keys, the image-upload key and the callback URL from Config.
			mTwitterNetwork = new TwitterNetwork(this,
												twLoginDialogListener,
												Config.twitter_CONSUMER_KEY,
												Config.twitter_CONSUMER_SECRET,
												Config.TwitPic_API_KEY,
												Config.Twitter_CALLBACK_URL,
												ContextProvider.getContext().getText(Config.loading).toString(),
												isInFront);
		}
		
		if (SocialShareManager.getInstance().isFoursquareEnabled()) {			
			
			/**************************/			
			/*FOURSQAURE IS ENABLED***/
			/*SETTING LISTENERS*******/
			/**************************/
			Foursquare.FsqAuthListener listener = new Foursquare.FsqAuthListener() {

				public void onSuccess() {
					Log.d("Foursquare: SUCCESS");
					mFoursquareNetwork.VALID_TOKEN = true;
					if (mFoursquareNetwork.VALID_TOKEN && SocialShareManager.getInstance().isFoursquareEnabled() ) {			
						if (mGetFourSquareNetworkUserNameTask.getStatus()!=AsyncTask.Status.RUNNING) {
							mGetFourSquareNetworkUserNameTask = new getSocialNetworkUserNameTask(SocialPost.SocialType.foursquare);
							checkAndRunDialog();
							mGetFourSquareNetworkUserNameTask.execute(mFoursquareNetwork);
						}
					}	
				}

				public void onFail(String error) {
					if (isInFront) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFoursquare, ContextProvider.getContext().getText(Config.errorTexts[7]).toString(), Config.errorTexts);
					}
					Log.d("Foursquare Failed: " + error);
				}
			
			};
			
			// Gets the client id, the secret and the callback URL from Config, along with the
			// loading text.
			mFoursquareNetwork = new FoursquareNetwork(this, 
														listener, 
														Config.foursquare_CLIENT_ID, 
														Config.foursquare_CLIENT_SECRET, 
														Config.FourSquare_CALLBACK_URL,
														ContextProvider.getContext().getText(Config.loading).toString(),
														isInFront);
		}
	}
	
	
	/**
	 * Subclasses supply the layout, view ids, intents and share texts. It is called once, at the
	 * start of onCreate.
	 */
	public abstract Init getInit();
	
	
	/**
	 * A plain holder of resource ids and intents. shareTexts needs at least four entries in the
	 * order Facebook, Twitter, Foursquare and other, which matches share dialog positions 0 to 3.
	 */
	public class Init{
		
		/**
		 * Started once Foursquare login is valid, so the user can pick a venue.
		 */
		public Intent toVenueList;
		/**
		 * Both detail intents are reused for every click. Each click overwrites the KEY_ID extra
		 * before it starts the activity.
		 */
		public Intent EventDetailToLocationDetail;
		public Intent EventDetailToActorDetail;
		
		public int layoutScreenEventdetail;
		
		
		public int nameTextView;
		public int startDate;
		public int endDate;
		public int imageView;
		public int imageprogressBar;		
		public int webView;
		public int progressBarLayout;
		public int progressBar;
		public int locationsLayout;
		public int locationIcon;
		public int actorsLayout;
		public int actorIcon;
		public int actorsContainer;
		
		public int locationtextview;
		public int actortextview;
		
		public String shareDialogTitle;
		public int shareDialogIcon;
		public String[] shareTexts;
		
		public int facebookIcon;
		public int twitterIcon;
		public int foursquareIcon;
		public int otherIcon;
		
	}

	/**
	 * Binds every view from the Init ids and wires the favourite and share buttons. It runs before
	 * any task result arrives, so the task callbacks can rely on these fields.
	 */
	private void initLayout() {
	
		mName = (TextView)findViewById(mInitCache.nameTextView);		
		mStartDate = (TextView)findViewById(mInitCache.startDate);
		mStartDate.setTextColor(DesignManager.getInstance().getAltTextColor());
		mEndDate = (TextView)findViewById(mInitCache.endDate);
		mEndDate.setTextColor(DesignManager.getInstance().getAltTextColor());
		
		mImage = (ImageView)findViewById(mInitCache.imageView);
		mImageProgressBar = (ProgressBar)findViewById(mInitCache.imageprogressBar);
		// Stays hidden, since the image is loaded later through enlargeImage.
		mImageProgressBar.setVisibility(View.GONE);
		mWebView = (OwnWebView)findViewById(mInitCache.webView);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		
		
		// mBackgroundLayout comes from the parent activity, which creates it.
		AnimationHelper.setLayoutAnim_fadein(mBackgroundLayout, ContextProvider.getContext());
		
		mProgressLayout = (LinearLayout)findViewById(mInitCache.progressBarLayout);
		
		mProgressBar = (ProgressBar)findViewById(mInitCache.progressBar);
		mProgressBar.setProgressDrawable(UIElements.getCustomProgressBackground());
		
		mLocationLayout = (LinearLayout)findViewById(mInitCache.locationsLayout);
		mLocationIcon = (ImageView)findViewById(mInitCache.locationIcon);
		
		mActorLayout = (RelativeLayout)findViewById(mInitCache.actorsLayout);
		mActorIcon = (ImageView)findViewById(mInitCache.actorIcon);
		mActorContainer = (LinearLayout)findViewById(mInitCache.actorsContainer);	

		mActorContainer.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
		
		// The first tap adds the favourite and a second tap removes it. The icon and mIsFavorite
		// change at once, before the task finishes.
		mFavoritButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				if (!mIsFavorite) {
					GoogleAnalyticsManager.getInstance().sendEvent("Favourite", "Add", mEventName);
					// When a save is still running the tap does nothing, and the icon, the flag
					// and the alarm are all left as they are.
					if (mSaveFavorite == null || mSaveFavorite.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0 ) {
						mSaveFavorite = new saveFavorite();
						mSaveFavorite.execute(new Integer[]{mEventId});
						mFavoritButton.setImageResource(Config.favoriteButtonIconActive);
						mIsFavorite = true;						
						// The alarm is set only when favourite notifications are on and the event
						// has not started yet. mEventStartCalendar is filled by getEvents, and stays
						// null until the event has loaded.
						if (PreferencesConnector.getInstance().getFavoritesNotification() && mEventStartCalendar != null
								&& mEventStartCalendar.getTimeInMillis() > System.currentTimeMillis()) {
							startNotification();	
						}					
					} 
				}
				else {
					GoogleAnalyticsManager.getInstance().sendEvent("Favourite", "Delete", mEventName);
					// A delete always cancels the alarm for this event id, whether or not one was
					// ever set.
					if (mDeleteFavorite == null || mDeleteFavorite.getStatus().compareTo(AsyncTask.Status.RUNNING) != 0 ) {
						mDeleteFavorite = new deleteFavorite();
						mDeleteFavorite.execute(new Integer[]{mEventId});
						mFavoritButton.setImageResource(Config.favoriteButtonIcon);
						mIsFavorite = false;
						stopNotification();	
					}
					
				}
			}
		});
		
		mShareButton.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				
				GoogleAnalyticsManager.getInstance().sendEvent("ControlButtonClick", "Share");					
					
				// With no network enabled there is no share dialog, and the system chooser opens
				// directly.
				if(!SocialShareManager.getInstance().isFacebookEnabled() && !SocialShareManager.getInstance().isFoursquareEnabled() && !SocialShareManager.getInstance().isTwitterEnabled()){
					shareOnOther();				
				}
				else{
					shareDialog.show();
				}
				
			}
		});
		
		if (SocialShareManager.getInstance().isFacebookEnabled() || SocialShareManager.getInstance().isFoursquareEnabled() || SocialShareManager.getInstance().isTwitterEnabled()) {
			createShareDialog();
		}
	}
	
	/**
	 * Builds the share chooser once. The click handler maps item positions 0 to 3 to Facebook,
	 * Twitter, Foursquare and other, so the order of these items must match that mapping.
	 */
	private void createShareDialog(){
		final AlertDialogItem[] items = new AlertDialogItem[]{			
				new AlertDialogItem(mInitCache.shareTexts[0], mInitCache.facebookIcon),
				new AlertDialogItem(mInitCache.shareTexts[1], mInitCache.twitterIcon),
				new AlertDialogItem(mInitCache.shareTexts[2], mInitCache.foursquareIcon),
				new AlertDialogItem(mInitCache.shareTexts[3], mInitCache.otherIcon)};	
					
	
		// ArrayAdapter fills text1 from each item's toString. getView then adds the icon to the
		// left of that text.
		ListAdapter adapter = new ArrayAdapter<AlertDialogItem>(
			    this,
			    android.R.layout.select_dialog_item,
			    android.R.id.text1,
			    items){
			    public View getView(int position, View convertView, ViewGroup parent) {
			        //Use super class to create the View
			        View v = super.getView(position, convertView, parent);
			        TextView tv = (TextView)v.findViewById(android.R.id.text1);
			        
			        tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);
			        //Add margin between image and text (support various screen densities)
			        int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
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
			    	// The chooser is dismissed before any login dialog, post dialog or new
			    	// activity opens.
			    	dialog.dismiss();
			        // Each branch also checks that its network is enabled. A row for a disabled
			        // network falls through to the last else and shares through the system
			        // chooser.
			        if (which == 0 && SocialShareManager.getInstance().isFacebookEnabled() ) {
			        	GoogleAnalyticsManager.getInstance().sendEvent("EventSharing", "Social", "Facebook");
			        	Log.d("Facebook share selected");
			        	
			        	// With a valid token the post dialog opens at once. Otherwise login opens,
			        	// and the post continues from FbAuthListener.onSuccess through the
			        	// user-name task.
			        	if (mFacebookNetwork.VALID_TOKEN) {
			        		FacebookPost fp = new FacebookPost(mName.getText().toString(), datetimeToPost, detailToPost, imageurlToPost, SocialPost.SocialType.facebook, MicrositeManager.getInstance().getMicrositeUrl());
                            Log.d("Facebook post data: " + datetimeToPost + ", " + mName.getText().toString() + ", " + detailToPost + ", " + ", " + imageurlToPost);
                            mFacebookNetwork.postMessageDialog(AbstractEventDetailActivity.this, fp, facebookPostListener);                           
                            
						} else {
							Log.d("Invalid facebook token, start login dialog.");
							mFacebookNetwork.showDialog(AbstractEventDetailActivity.this);
						}
						
			        } else if (which == 1 && SocialShareManager.getInstance().isTwitterEnabled()) {
			        	GoogleAnalyticsManager.getInstance().sendEvent("EventSharing", "Social", "Twitter");
			        	if (mTwitterNetwork.VALID_TOKEN) {
			        		Log.d("Already logged to Twitter!");
			        		// The tweet text is the name and the date range joined by " | ". The
			        		// image is the cached file for the event image URL.
			        		TwitterPost tp = new TwitterPost(mName.getText().toString()+" | "+datetimeToPost, FileCache.getFileByUrl(imageurlToPost), SocialPost.SocialType.twitter);
			        		// A tap made while a tweet is still being sent does not start another
			        		// one.
			        		if (mPostToTwitterTask.getStatus()!=AsyncTask.Status.RUNNING) {
								mPostToTwitterTask = new publishPostTask(tp);
								checkAndRunDialog();
								mPostToTwitterTask.execute(mTwitterNetwork);
							}
			        	} else {
			        		mTwitterNetwork.showDialog(AbstractEventDetailActivity.this);
			        	}
			        	
			        } else if (which == 2 && SocialShareManager.getInstance().isFoursquareEnabled()) {
			        	GoogleAnalyticsManager.getInstance().sendEvent("EventSharing", "Social", "Foursquare");
			        	if (mFoursquareNetwork.VALID_TOKEN) {
			        		Log.d("Already logged to FourSquare! Getting venue list...");
			        		// Foursquare sharing goes on in the venue list screen rather than
			        		// posting from here.
			        		startActivity(mInitCache.toVenueList);
			        	} else {
			        		Log.d("Foursquare login needed!");
			        		mFoursquareNetwork.showDialog(AbstractEventDetailActivity.this);
			        	}
			        } else {
			        	GoogleAnalyticsManager.getInstance().sendEvent("EventSharing", "Other");
			        	shareOnOther();
			        }
			    }
			});
			
			// Cancelling only sends an analytics event and leaves the share fields as they are.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			    public void onCancel(DialogInterface dialog) {
			    	GoogleAnalyticsManager.getInstance().sendEvent("EventSharing", "Cancelled");
			    }
			});
			
			shareDialog = builder.create();
	}
	
	/**
	 * Shares through the system chooser. The message type is image/jpeg with a stream when a
	 * cached file exists for the event image, and text/plain otherwise.
	 */
	private void shareOnOther() {
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		// The image goes as the file it was downloaded to, once it has been.
		File image = FileCache.getFileByUrl(imageurlToPost);
		// The length test covers the initial empty URL, when no event image has loaded yet.
		if (imageurlToPost.length() > 0 && image != null) {
			
			Log.d("file://" + image.getAbsolutePath());
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + image.getAbsolutePath()));
			
			shareIntent.setType("image/jpeg");
		}
		else{			
			shareIntent.setType("text/plain");
		}
		
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, mName.getText());	        			        			        	
		// The body is the name, then the date range, then the detail, each on its own line. The
		// name is also sent as the subject.
		shareIntent.putExtra(Intent.EXTRA_TEXT, mName.getText() + "\r\n" + datetimeToPost + "\n" + detailToPost);
		startActivity(Intent.createChooser(shareIntent, Config.share));
	}
	
	@Override
	public void checkAndRunDialog() {
		setEnable(false);
		super.checkAndRunDialog();
	}
	
	@Override
	public void checkAndCloseDialog() {
		setEnable(true);
		super.checkAndCloseDialog();
	}
	
	/**
	 * The buttons belong to the parent and may not exist yet, as with the call in onCreate made
	 * before super.onCreate. The null checks cover that case.
	 */
	private void setEnable(boolean enable) {
		if (mFavoritButton!=null) {
			mFavoritButton.setEnabled(enable);
		}
		if (mShareButton!=null) {
			mShareButton.setEnabled(enable);
		}
	}
	
	/**
	 * Started only by InitIcons. On success it fills every detail view and the share payload
	 * fields.
	 */
	private class getEvents extends GetEventByIdTask{
		
			@Override
			protected void onPostExecute(final Event event) {
				Log.d("getEvents finished!");
				if(isExceptionExist()){
					if (isInFront) {
						// Errors are shown only while the activity is in front, and in every case
						// the dialog still closes below.
						ErrorHelper.makeError(AbstractEventDetailActivity.this, ex, Config.errorTexts);
					}						
				}else{
					if (event != null) {
						GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringEvent, event.name);
						// Feeds the alarm. The favourite button reads this calendar before setting
						// one.
						mEventStartCalendar = event.startDate; 
						mEventStartDate  = TimeConverter.getDate(event.startDate);
						mEventName = event.name;
						mName.setText(mEventName);			
						mStartDate.setText(mEventStartDate);
						
						mEndDate.setText(TimeConverter.getDate(event.endDate));	
						
						// A percent of 0 hides the progress row. Any other value is shown on the
						// bar.
						int percent = ProgressBarHelper.progressBarPercent(event.startDate, event.endDate);	
						
						Log.d("ISNOW percent: "+percent);
						
						if (percent == 0) {			
							mProgressLayout.setVisibility(View.GONE);
						}
						else {
							mProgressLayout.setVisibility(View.VISIBLE);
							mProgressBar.setProgress(percent);			
						}
			
						if (event.locationBoList.size()!=0) {
							
							int i = 0;
							for (final Location loc : event.locationBoList) {
								i++;
								Log.d("Location: "+loc.name + ", ID: " + loc.id);
								TextView tvLoc = (TextView) LayoutInflater.from(AbstractEventDetailActivity.this).inflate(mInitCache.locationtextview, null);			
									// Every name except the last gets a trailing comma, so three
									// locations show as "A,", "B," and "C".
									if (i < event.locationBoList.size()) {
										tvLoc.setText(loc.name+',');
									}
									else {
										tvLoc.setText(loc.name);
									}
									
								// Overwritten on each pass, so after the loop it holds the last
								// location's text, which has no comma. The alarm and the share
								// detail use it.
								mEventLocation = tvLoc.getText().toString();
								
								tvLoc.setOnClickListener(new View.OnClickListener() {
								
									public void onClick(View v) {
										// The listener captures this location, so each view opens
										// its own location id.
										Intent i = mInitCache.EventDetailToLocationDetail;		        		
										i.putExtra("KEY_ID", loc.id);
										Log.d("MenuString: " + Config.MENUStringLocation);
										startActivity(i);						
									}
								});						
								mLocationLayout.addView(tvLoc);
							}
							mLocationLayout.setVisibility(View.VISIBLE);
							mLocationIcon.setVisibility(View.VISIBLE);
						}
						else {
							mLocationLayout.setVisibility(View.GONE);
							mLocationIcon.setVisibility(View.GONE);
						}						
										
						if (event.actorBoList.size()!=0) {
							int i = 0;
							for (final Actor actor : event.actorBoList) {
								Log.d("Actor: "+actor.name);
								i++;
								TextView tvAct = (TextView) LayoutInflater.from(AbstractEventDetailActivity.this).inflate(mInitCache.actortextview, null);
								tvAct.setTextColor(UIElements.getMainBlackSelector());
								// Same comma rule as for locations. Two actors show as "X," and
								// "Y".
								if (i<event.actorBoList.size()) {
									tvAct.setText(actor.name+',');
								}
								else {
									tvAct.setText(actor.name);
								}								
								
								tvAct.setOnClickListener(new View.OnClickListener() {
								  
										public void onClick(View v) {
											Intent i = mInitCache.EventDetailToActorDetail;
											i.putExtra("KEY_ID", actor.id);
											startActivity(i);	
										}
									});
								mActorContainer.addView(tvAct);
								
							}
							
							mActorLayout.setVisibility(View.VISIBLE);						
						}
						else {
							mActorLayout.setVisibility(View.GONE);	
						}
						
						
						// HTML details go through HtmlHelper and render in the web view. Empty or
						// null details hide the web view.
						if (event.details!=null && !event.details.equals("")) {					
							mWebView.loadDataWithBaseURL(null, HtmlHelper.urlToValidHtml(event.details), "text/html", "utf-8", null);
							mWebView.setVisibility(View.VISIBLE);
						}
						else {
							mWebView.setVisibility(View.GONE);
						}
						
						// A missing image shows the app icon and leaves imageurlToPost unchanged,
						// so text-only shares stay text.
						if (!TextUtils.isEmpty(event.image)) {
							enlargeImage(mImage, mImageProgressBar, event.image);
						} else {
							mImage.setImageDrawable(ContextProvider.getContext().getResources().getDrawable(Config.APP_ICON));
						}
						if (event.image != null && event.image.length() > 0) {							
							imageurlToPost = event.image;							
						}
						
						
						// The range is the formatted start and end joined by " - ". The Facebook
						// post, the tweet and the chooser text all reuse it.
						datetimeToPost = TimeConverter.getDate(event.startDate) + " - " + TimeConverter.getDate(event.endDate);
						
						// The detail is built from the last location, " | " and then the details
						// reduced to plain text by Jsoup. For example "Hall" and "<p>Jazz</p>"
						// give "Hall | Jazz". With neither one, detailToPost keeps its earlier
						// value.
						StringBuilder sb = new StringBuilder();
						if (mEventLocation != null && mEventLocation.length() > 0) {
							sb.append(mEventLocation);
						}
						if (event.details != null && event.details.length() > 0) {
							if (sb.length() > 0) {
								sb.append(" | ");
							}
							sb.append(Jsoup.parse(event.details).text());
						}
						if (sb.length() > 0) {
							detailToPost = sb.toString();
						}
					}
				}
					
				super.onPostExecute(event);
				// Runs on every outcome, an error or a null event included, so the buttons are
				// re-enabled.
				checkAndCloseDialog();
			}


		
	}
	
	/**
	 * Shows the favourite button with the icon that matches the stored state. On an error the
	 * button's visibility is left as it was.
	 */
	private class isFavorite extends IsFavoriteTask{

		@Override
		protected void onPostExecute(Boolean result) {
				if (isExceptionExist()) {
					if (isInFront) {
						ErrorHelper.makeError(AbstractEventDetailActivity.this, ex, Config.errorTexts);
					}					
				}
				else{
					
				mIsFavorite = result;
				if (mIsFavorite) {						
					mFavoritButton.setImageResource(Config.favoriteButtonIconActive);
					mFavoritButton.setVisibility(View.VISIBLE);
				}
				else{				
					mFavoritButton.setImageResource(Config.favoriteButtonIcon);
					mFavoritButton.setVisibility(View.VISIBLE);
				}
			}
			// Closes the dialog whether or not the query failed.
			checkAndCloseDialog();
		}
		
	}
	
	/**
	 * Only reports an error. The button and mIsFavorite were already changed when the task
	 * started, and this callback does not change them back.
	 */
	private class saveFavorite extends SaveFavoriteTask{

		
		@Override
		protected void onPostExecute(Void result) {	
			
			if(isExceptionExist() && isInFront){
				
				ErrorHelper.makeError(AbstractEventDetailActivity.this, ex, Config.errorTexts);
			}
			
			checkAndCloseDialog();

		}
		
	}
	
	/**
	 * Like saveFavorite, it reports only an error and closes the dialog, without touching the
	 * button state.
	 */
	private class deleteFavorite extends DeleteFavoriteTask{

		
		@Override
		protected void onPostExecute(Void result) {	
			
			if(isExceptionExist() && isInFront){
				
				ErrorHelper.makeError(AbstractEventDetailActivity.this, ex, Config.errorTexts);
			}
			
			checkAndCloseDialog();

		}
		
	}
	
	/**
	 * Schedules an alarm at the event start, keyed by mEventId, with text made from the start date
	 * and location. mEventStartCalendar must not be null, which the favourite click checks.
	 */
	private void startNotification() {
		Log.d("Notification id: " + mEventId);
		mAlarmHelper.setAlarm(mEventStartDate + ", " + mEventLocation, mEventName, mEventName, mEventId, mEventStartCalendar.getTimeInMillis(), this);
		
	}
	
	/**
	 * Cancels by the same event id used when the alarm was set. The empty text passed here is not
	 * part of the match key shown in this code.
	 */
	private void stopNotification() {
		Log.d("Notification stop id: " + mEventId);
		mAlarmHelper.stopAlarm("", mEventName, mEventName, mEventId, this);
	}
	
	/**
	 * Re-sends the screen view once the event name is known. It also reports a Foursquare check-in
	 * result left in the static Config flags.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mEventName!=null && !mEventName.equals("")) {			
			GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringEvent, mEventName);
		}
		
		if (Config.isCheckInFoursquare) {
			
			if (isInFront) {
				if (Config.isSuccessCheckInFoursquare) {
					ErrorHelper.showErrorDialog(this, Config.socialFoursquare, Config.socialshare_success,Config.errorTexts);
				}
				else{
					ErrorHelper.showErrorDialog(this, Config.socialFoursquare, Config.socialshare_failed,Config.errorTexts);
				}
			}
				
			// Cleared even when the activity is not in front, so each check-in result is handled
			// only once.
			Config.isCheckInFoursquare = false;
		}
	}
	
	/**
	 * Keeps its own reference to the post, so the success or failure message can follow the
	 * network type. Only instances built with a TwitterPost are ever executed.
	 */
	private class publishPostTask extends PublishMessageSocialNetworkTask {
		SocialPost post;
		public publishPostTask(SocialPost post) {
			super(post);
			this.post = post;
		}			
		
		@Override
		protected void onPostExecute(Boolean result) {
			Log.d("publishPostTask finished.");
			// A null result counts as a failure.
			if (result != null && result) {
				Log.d("Post success!");
				if (isInFront) {
					if (post.networktype.equals(SocialPost.SocialType.facebook)) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, Config.socialshare_success,Config.errorTexts);
					} else if (post.networktype.equals(SocialPost.SocialType.twitter)) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialTwitter, Config.socialshare_success,Config.errorTexts);
					}
				}				
					
			} else {
				if (post.networktype.equals(SocialPost.SocialType.facebook)) {
					if (isInFront) {
						ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialFacebook, Config.socialshare_failed,Config.errorTexts);
					}
				} else if (post.networktype.equals(SocialPost.SocialType.twitter)) {					
					// A failed tweet whose recorded HTTP status is 403 is reported as a duplicate
					// status. Any other failure gets the general message.
					if(TwitterNetwork.TWITTER_POST_RESPONSE == HttpURLConnection.HTTP_FORBIDDEN ){
						Log.d("Twitter duplicate status error!");
						if (isInFront) {
							ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialTwitter, Config.twitterDuplicateStatusError,Config.errorTexts);
						}						
					}
					else {
						Log.d("Twitter unknow error!");
						if (isInFront) {
							ErrorHelper.showErrorDialog(AbstractEventDetailActivity.this, Config.socialTwitter, Config.socialshare_failed,Config.errorTexts);
						}
					}							
				}
				Log.d("Post failed:" + ex.getMessage());
				
			}	
			checkAndCloseDialog();				
						
		}	
		
	}

	/**
	 * Runs after a successful login. A non-null user name resumes the share the user picked on
	 * that network, and a null one only logs.
	 */
	private class getSocialNetworkUserNameTask extends GetSocialNetworkUserNameTask {
		private SocialPost.SocialType stype;
		public getSocialNetworkUserNameTask(SocialPost.SocialType st) {
			stype = st;
		}
		
		@Override
		protected void onPostExecute(String userName) {
			Log.d("getSocialNetworkUserNameTask finished.");
			if (userName!=null) {
				if (stype.equals(SocialPost.SocialType.facebook)) {
					// Builds the same Facebook post the share dialog makes, from the current share
					// fields.
					FacebookPost fp = new FacebookPost(mName.getText().toString(), datetimeToPost, detailToPost, imageurlToPost, SocialPost.SocialType.facebook, MicrositeManager.getInstance().getMicrositeUrl());
					Log.d("Facebook post data: " + datetimeToPost + ", " + mName.getText().toString() + ", " + detailToPost + ", " + ", " + imageurlToPost);
					mFacebookNetwork.postMessageDialog(AbstractEventDetailActivity.this, fp, facebookPostListener);
				} else if (stype.equals(SocialPost.SocialType.twitter)){
					Log.d("Already logged to Twitter!");
					TwitterPost tp = new TwitterPost(mName.getText().toString()+" | "+datetimeToPost, FileCache.getFileByUrl(imageurlToPost), SocialPost.SocialType.twitter);
					// Shares the running-task guard with the share dialog, so the two paths cannot
					// send tweets at the same time.
					if (mPostToTwitterTask.getStatus()!=AsyncTask.Status.RUNNING) {
						mPostToTwitterTask = new publishPostTask(tp);
						checkAndRunDialog();
						mPostToTwitterTask.execute(mTwitterNetwork);
					}
				} else if (stype.equals(SocialPost.SocialType.foursquare)) {
					Log.d("Already logged to FourSquare! Getting venue list...");
					startActivity(mInitCache.toVenueList);
				}
				Log.d("SocialNetwork Name: " + userName);
			} else {
				Log.d("No SocailNetwork name!");
			}
			checkAndCloseDialog();
		}
	}
	
	
	
	/**
	 * Sets the actor and location header icons from the menu list and then starts the event load.
	 */
	private class InitIcons extends GetMenusTask {
		@Override
		protected void onPostExecute(List<Menu> result) {	
			if (!isFinishing()) {
				int setupedCount = 0;
				// The scan stops once both icons are set. With menus location, other and actor,
				// for example, the loop ends after the third entry.
				int customIconCount = 2;
				for (Menu menu : result) {
					switch (menu.menuType) {
						case actor:
							mActorIcon.setImageDrawable(MenuManager.getInstance().getMenuIcon(menu));
							setupedCount ++;
							break;
						case location:
							// mutate() gives this view its own drawable state, so the gray tint
							// does not reach other users of the same menu icon. A menu without an
							// icon leaves the view empty.
							Drawable locationIcon = MenuManager.getInstance().getMenuIcon(menu);
							if (locationIcon != null) {
								mLocationIcon.setImageDrawable(locationIcon.mutate());
								mLocationIcon.getDrawable().setColorFilter(Color.GRAY , PorterDuff.Mode.MULTIPLY);
							}
							setupedCount ++;
							break;
						default:
							break;
					}
					// Checked after every menu entry, so a list with only one of the two types is
					// read to its end.
					if (setupedCount == customIconCount) {
						break;
					}
				}			
					
				
				// The only place getEvents starts. When the activity is finishing, neither the
				// icons nor the event load.
				new getEvents().execute(mEventId);	
			} else {
				Log.d("Activity finishing, so InitIcons finish too");
			}		
			
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.m("AbstractEventDetailActivity", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("data: " + data);
		// Every activity result goes to the Facebook network so its login can finish.
		mFacebookNetwork.authorizeCallback(requestCode, resultCode, data);
	}
	
}
