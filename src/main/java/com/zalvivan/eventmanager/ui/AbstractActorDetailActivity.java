/*
 * Shows one actor's details on an Android screen. The actor id comes from the intent extra
 * "KEY_ID". The screen is a two-page ViewPager: page 0 holds the actor's info, page 1 holds a list
 * of the actor's events. Subclasses supply every layout id, view id and the event-detail intent
 * through getInit, which onCreate reads before any view is touched. onCreate starts the actor
 * task. Only after that task delivers a non-null actor without error does its onPostExecute start
 * the events task, so the two loads always run one after the other. The info and event buttons,
 * the sliding switch icon and the pager's page-change listener keep the selected page and the
 * enabled button in step.
 */
package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.IntentHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnScrollView;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.actor.adapter.ActorDetailViewPagerAdapter;
import com.zalvivan.eventmanagercomponent.actor.bl.GetActorByIDTask;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.event.bl.GetEventsOfActorTask;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.event.favorite.adapter.SpecialAdapterMyEvent;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

public abstract class AbstractActorDetailActivity extends AbstractParentActivity  {
	static Logger Log = new Logger(AbstractActorDetailActivity.class);
	private TextView mName;
	private TextView mEmail;
	private TextView mOrganization;
	private TextView mPhone;
	private TextView mWebsite;
	private TextView mPosition;
	private OwnWebView mDetail;
	private ImageView mImage;
	private ProgressBar mProgressBar;
	private Button mEventButton;
	private Button mInfoButton;
	private Button mOnlyInfoButton;
	/**
	 * Backing list shared by reference with mSpecialAdapter. The events task appends to it in
	 * place, so the adapter only shows new items after notifyDataSetChanged. List clicks index
	 * into this same list by position.
	 */
	private ArrayList<Event> mListArray = new ArrayList<Event>();
	private OwnListView mEventsOfActor;			
	private OwnScrollView mDetailLayout;
	private SpecialAdapterMyEvent mSpecialAdapter ;

	private ViewPager mViewPager ;
	private ImageView mSwitchIcon;
	private ActorDetailViewPagerAdapter viewAdapter;
	private Animation moveLeftToRight;
	private Animation moveRightToLeft;

	/**
	 * Taken from the "KEY_ID" extra, or 0 when the extra is absent. The same id is passed to both
	 * the actor task and the events task.
	 */
	private int mActorId ;

	/**
	 * Stays null until the actor task delivers a result. onResume checks it, so an analytics view
	 * is re-sent only for an actor that has already loaded.
	 */
	private Actor mActor;
	/**
	 * Filled at the very start of onCreate. Every view lookup reads its id from here, so it must
	 * be set before initLayout runs.
	 */
	private Init mInitCache;
	/**
	 * Resource ids and the event-detail intent supplied by a subclass. detailLayout, phoneLayout,
	 * organizationTitle, emailLayout and websiteLayout are optional: a value of 0 means that
	 * wrapper is never shown or hidden. Every other id is looked up unconditionally.
	 */
	public class Init {
		public int actorDetailLayoutId;
		public int scrollView;
		public int nameTextView;
		public int detailLayout;
		public int detailWebView;
		public int emailLayout;
		public int organLayout;
		public int phoneLayout;
		public int websiteLayout;
		public int websiteTextView;
		public int websiteTextViewLabel;
		public int emailTextView;
		public int emailTextViewLabel;
		public int dividerLayout;
		public int phoneTextView;
		public int phoneTextViewLabel;
		public int addressLayout;
		public int organizationTextView;
		public int organizationTitle;
		public int positionTextView;
		public int imageImageView;
		public int progressBar;
		/**
		 * One Intent object is reused for every list click. Its "KEY_ID" extra is overwritten each
		 * time before startActivity.
		 */
		public Intent ActorDetailToEventDetail;
		public int infoButton;
		public int eventButton;
		public int onlyinfoButton;		
		public int switchIcon;
		public int eventlistitemLocationsTextView;
		public int eventlistitemProgressbar;
		public int eventlistitemLocationLayout;
		public int listitemEvent;
		public int eventNameTextView;
		public int eventStartTextView;
		public int eventlistitemProgressbarLayout;
		public int eventlistitemDayButton;
		public int eventlistitemLocationIcon;
		public int layoutScreenActordetail;
		public int viewpager;
		public int swipeButtonLayout;
		public int noSwipeButtonLayout;
		public int switchLayout;
		public int actorDetailLayout;
		public int iconDrawable;
		
	}
	/**
	 * Called once per onCreate, and the result is cached in mInitCache.
	 */
	public abstract Init getInit ();
	
	
	/**
	 * The content view is set before super.onCreate, so the parent's setup already runs with this
	 * layout in place. initLayout runs after both. The loading dialog is opened before the actor
	 * task starts and is closed from that task's result handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.m("AbstractActorDetailActivity", "onCreate");
		mInitCache = getInit();
		setContentView(mInitCache.layoutScreenActordetail);

		super.onCreate(savedInstanceState);

		setPageHeaderText(Config.MENUStringActor);

		initLayout();

		mActorId = getIntent().getIntExtra("KEY_ID", 0);

		checkAndRunDialog();

		new doActorDetailTask().execute(mActorId);
	}

	@Override
	protected void onResume() {
		// Static flag shared by every SpecialAdapterMyEvent. It is reset to true on each resume
		// and cleared by the list's scroll listener.
		SpecialAdapterMyEvent.firstPage = true;
		super.onResume();
		
		if (mActor != null) {
			// Before the first load mActor is null and nothing is sent here; in that case the
			// actor task's onPostExecute sends the view instead.
			GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringActor, mActor.name);
		}
	}
	

	/**
	 * Searches the given parent rather than the activity's content view. This lets it reach views
	 * inside the separately inflated mDetailLayout.
	 */
	private TextView findTextViewByIdAndSetColor(ViewGroup parentView, int id, int textColor) {
		TextView newTextView = (TextView) parentView.findViewById(id);		
		newTextView.setTextColor(textColor);		
		return newTextView;
	}
	
	/**
	 * With a dark shadow the text gets radius 2 offset by (2,2); otherwise it gets radius 5 with
	 * no offset, centred on the text.
	 */
	private Button findButtonByIdAndSetColorAndShadow(int id, int normalColor, int textColor) {
		Button button = (Button) findViewById(id);
		button.setBackgroundColor(normalColor);
		button.setTextColor(textColor);
		if(DesignManager.getInstance().isDarkShadow()) {
			button.setShadowLayer(2, 2,2, DesignManager.getInstance().getShadowColor());
		} else {
			button.setShadowLayer(5, 0,0, DesignManager.getInstance().getShadowColor());
		}		
		return button;
	}

	/**
	 * Views are split between two trees. Website, phone and email, with their labels, the web view
	 * and the optional wrappers live in mDetailLayout. The remaining views are found in the
	 * activity's content view.
	 */
	private void initLayout() {
		
		Log.m("AbstractActorDetailActivity", "initLayout");
				
		this.mName = (TextView) findViewById(mInitCache.nameTextView);
		AnimationHelper.setLayoutAnim_fadein(mBackgroundLayout,
				ContextProvider.getContext());

		// Inflated with no parent. It reaches the screen only through the ViewPager adapter, as
		// page 0.
		mDetailLayout = ((OwnScrollView) LayoutInflater.from(this).inflate(mInitCache.actorDetailLayout, null));
		mDetail = (OwnWebView) mDetailLayout.findViewById(mInitCache.detailWebView);
		mDetail.setBackgroundColor(Color.TRANSPARENT);
		mDetail.setEnableBrowserFeatures(this, false);
		
		mWebsite = findTextViewByIdAndSetColor(mDetailLayout, mInitCache.websiteTextView, DesignManager.getInstance().getAltTextColor());
		mPhone = findTextViewByIdAndSetColor(mDetailLayout, mInitCache.phoneTextView, DesignManager.getInstance().getAltTextColor());
		mEmail = findTextViewByIdAndSetColor(mDetailLayout, mInitCache.emailTextView, DesignManager.getInstance().getAltTextColor());
		
		// Looked up in the activity's content view, not in mDetailLayout.
		LinearLayout divider = (LinearLayout) findViewById(mInitCache.dividerLayout);
		divider.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());

		findTextViewByIdAndSetColor(mDetailLayout, mInitCache.websiteTextViewLabel, DesignManager.getInstance().getTextColor());	
		findTextViewByIdAndSetColor(mDetailLayout, mInitCache.phoneTextViewLabel, DesignManager.getInstance().getTextColor());
		findTextViewByIdAndSetColor(mDetailLayout, mInitCache.emailTextViewLabel, DesignManager.getInstance().getTextColor());

		mOrganization = (TextView) findViewById(mInitCache.organizationTextView);
		mPosition = (TextView) findViewById(mInitCache.positionTextView);

		mInfoButton = findButtonByIdAndSetColorAndShadow(mInitCache.infoButton, DesignManager.getInstance().getAltTextTransparentColor(), DesignManager.getInstance().getTextColor());		
		mOnlyInfoButton = findButtonByIdAndSetColorAndShadow(mInitCache.onlyinfoButton, DesignManager.getInstance().getAltTextTransparentColor(), DesignManager.getInstance().getTextColor());
		// Starts with a transparent background because page 0 is selected first. selectInfoButton
		// and selectEventButton swap the two buttons' backgrounds later.
		mEventButton = findButtonByIdAndSetColorAndShadow(mInitCache.eventButton, Color.TRANSPARENT, DesignManager.getInstance().getTextColor());
		mEventButton.setText(Config.MENUStringEvent);

		mImage = (ImageView) findViewById(mInitCache.imageImageView);
		mProgressBar = (ProgressBar) findViewById(mInitCache.progressBar);

		mViewPager = (ViewPager) findViewById(mInitCache.viewpager);
		mSwitchIcon = (ImageView) findViewById(mInitCache.switchIcon);
		mSwitchIcon.setImageResource(mInitCache.iconDrawable);

		// The page-change listener uses these animations, so they are built here, before that
		// listener is attached at the end of initLayout.
		createAnimations();
		
		// Page 0 is shown first, so its own button starts out disabled, after setting its listener
		// made it clickable. selectInfoButton and selectEventButton swap the clickable state on
		// each page change.
		mInfoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				mViewPager.setCurrentItem(0, true);
			}
		});
		mInfoButton.setClickable(false);

		mEventButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {						
				mViewPager.setCurrentItem(1, true);				
			}
		});
		
		// Must run before createEventsOfActorListView, which attaches mSpecialAdapter to the new
		// list. In the reverse order the list would get a null adapter.
		mSpecialAdapter = createEventsOfActorAdapter();
		mEventsOfActor = createEventsOfActorListView();	
		// Page 0 is the scroll view found inside mDetailLayout by actorDetailLayoutId; page 1 is
		// the events list.
		viewAdapter = new ActorDetailViewPagerAdapter(AbstractActorDetailActivity.this, (OwnScrollView) mDetailLayout.findViewById(mInitCache.actorDetailLayoutId), mEventsOfActor);
		mViewPager.setAdapter(viewAdapter);

		setViewPagerOnPageChangeListener();
	}

	/**
	 * The events list is built in code rather than from a layout, with a transparent cache colour
	 * hint so it blends with the background.
	 */
	private OwnListView createEventsOfActorListView() {
		OwnListView result = new OwnListView(this);		
		result.setCacheColorHint(Color.TRANSPARENT);
		result.setSelector(Config.listitemSelector);
		result.setAdapter(mSpecialAdapter);
		result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/*
			 * Lista itemre click
			 */
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	// The position maps straight onto mListArray because the adapter wraps that same
            	// list.
            	final Intent intent = mInitCache.ActorDetailToEventDetail;
				intent.putExtra("KEY_ID", mListArray.get(position).id);
            	startActivity(intent);				
			}
        });

		result.setOnScrollListener(new AbsListView.OnScrollListener() {				

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll-state change, including a return to idle, clears the static
				// first-page flag.
				SpecialAdapterMyEvent.firstPage = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		return result;
	}

	private SpecialAdapterMyEvent createEventsOfActorAdapter() {
		SpecialAdapterMyEvent result = new SpecialAdapterMyEvent(this, mListArray,
				mInitCache.listitemEvent,
				new int[] { mInitCache.eventNameTextView, mInitCache.eventStartTextView, mInitCache.eventlistitemLocationsTextView,
						mInitCache.eventlistitemProgressbar, mInitCache.eventlistitemProgressbarLayout,
						mInitCache.eventlistitemLocationLayout, mInitCache.eventlistitemDayButton, mInitCache.eventlistitemLocationIcon});
		
		// The location icon is only set when a location menu exists; otherwise the adapter keeps
		// its own default.
		Menu locationMenu = MenuManager.getInstance().getByMenuType(Menu.MenuType.location);
		
		if(locationMenu!=null) {
			result.setLocationIcon(MenuManager.getInstance().getMenuIcon(locationMenu));
		}
		return result;
	}

	/**
	 * Both animations slide the switch icon across half the screen width. For example, a 1080 px
	 * wide display gives 540 px: moveLeftToRight goes 0 to 540 and moveRightToLeft goes 540 to 0,
	 * each over 500 ms. fillAfter keeps the icon at its end position afterwards.
	 */
	private void createAnimations() {
		Log.m("createAnimations");
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();

		moveLeftToRight = new TranslateAnimation(0.0f, Math.round(screenWidth*0.5), 0.0f, 0.0f);
		moveLeftToRight.setDuration(500);
		moveLeftToRight.setFillAfter(true);

		moveRightToLeft = new TranslateAnimation(Math.round(screenWidth*0.5), 0.0f, 0.0f, 0.0f);
		moveRightToLeft.setDuration(500);
		moveRightToLeft.setFillAfter(true);		
	}

	private void setViewPagerOnPageChangeListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only pages 0 and 1 exist; any other position is ignored.
				if (position == 0) {
					selectInfoButton();
				} else if (position == 1){
					selectEventButton();	
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Nothing to do here
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Nothing to do here
			}
		});
	}

	/**
	 * Highlights the event button and clears the info button's background. The current page's
	 * button is made unclickable, so tapping it again does nothing, while the other button becomes
	 * clickable.
	 */
	private void selectEventButton() {
		mSwitchIcon.startAnimation(moveLeftToRight);
		mEventButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
		mInfoButton.setBackgroundResource(0);
		mInfoButton.setClickable(true);
		mEventButton.setClickable(false);
	}
	
	private void selectInfoButton() {
		// Mirror of selectEventButton for page 0. The icon slides back from half the screen width
		// to 0.
		mSwitchIcon.startAnimation(moveRightToLeft);
		mInfoButton.setBackgroundColor(DesignManager.getInstance().getAltTextTransparentColor());
		mEventButton.setBackgroundResource(0);
		mInfoButton.setClickable(false);
		mEventButton.setClickable(true);
	}
	/* Actor adatainak megjelenítése */
	private class doActorDetailTask extends GetActorByIDTask {
		/**
		 * When the activity is finishing, no views are touched and the dialog is left as is.
		 */
		@Override
		protected void onPostExecute(final Actor actor ) {
			Log.d("doActorDetailTask finished!");
			if (isFinishing()){
				Log.d("Activity finishing, so doActorDetailTask finish too");
			} else {
				if (this.isExceptionExist()) {

					// ex is the error captured by the task.
					ErrorHelper.makeError(AbstractActorDetailActivity.this, ex, Config.errorTexts);

				} else if (actor != null) {
					// Every field below follows one pattern: if the value is non-null and
					// non-empty, the view is filled, its wrapper is shown and a click action is
					// wired where one applies; otherwise the wrapper is hidden. A wrapper id of 0
					// skips the show or hide step.
					mActor = actor;
					mName.setText(actor.name);
					GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringActor, actor.name);
					// Leírás
					if ((actor.details != null) && !(actor.details.equals(""))) {					
						Log.d("Detail content: " + actor.details);					
						// The details are run through HtmlHelper.urlToValidHtml and loaded as
						// UTF-8 HTML with a null base URL.
						mDetail.loadDataWithBaseURL(
								null,
								HtmlHelper.urlToValidHtml(actor
										.details),
										"text/html",
										"utf-8",
								        null);
						if (mInitCache.detailLayout != 0) {
							final LinearLayout detailLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.detailLayout);
							detailLinLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (mInitCache.detailLayout != 0) {
							final LinearLayout detailLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.detailLayout);
							detailLinLayout.setVisibility(View.GONE);
						}
					}

					// Phone
					if ((actor.phone != null) && !(actor.phone.equals(""))) {
						mPhone.setText(actor.phone);
						if (mInitCache.phoneLayout != 0) {
							final LinearLayout phoneLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.phoneLayout);
							phoneLinLayout.setVisibility(View.VISIBLE);
						} 
						// The listener captures this actor, so a tap always calls the number that
						// was shown.
						mPhone.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								GoogleAnalyticsManager.getInstance().sendEvent("ActionButtonClick", "Call", actor.name);
								IntentHelper.doCall(actor.phone, AbstractActorDetailActivity.this);
							}
						});				
					} else {
						if (mInitCache.phoneLayout != 0) {
							final LinearLayout phoneLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.phoneLayout);
							phoneLinLayout.setVisibility(View.GONE);
						}
					}

					// organization
					if ((actor.organization != null) && !(actor.organization.equals(""))) {
						mOrganization.setText(actor.organization);
						if (mInitCache.organizationTitle != 0) {
							 // The organization title is looked up in the activity's content view,
							 // not in mDetailLayout.
							 TextView organizationTitle = (TextView) findViewById(mInitCache.organizationTitle);
							 organizationTitle.setVisibility(View.VISIBLE);
						}
						mOrganization.setVisibility(View.VISIBLE);
					} else {
						if (mInitCache.organizationTitle != 0) {
							 TextView organizationTitle = (TextView) findViewById(mInitCache.organizationTitle);
							 organizationTitle.setVisibility(View.GONE);
						}
						mOrganization.setVisibility(View.GONE);
					}
					// Position
					if ((actor.position != null) && !(actor.position.equals(""))) {
						mPosition.setText(actor.position);						
						mPosition.setVisibility(View.VISIBLE);
					} else {
						mPosition.setVisibility(View.GONE);
					}

					// Email
					if ((actor.email != null) && !(actor.email.equals(""))) {
						mEmail.setText(actor.email);
						if (mInitCache.emailLayout != 0) {
							final LinearLayout emailLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.emailLayout);
							
							emailLinLayout.setVisibility(View.VISIBLE);
						} 
						mEmail.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								GoogleAnalyticsManager.getInstance().sendEvent("ActionButtonClick", "Email", actor.name);
								IntentHelper.doMail(actor.email, AbstractActorDetailActivity.this);
							}
						});					} else {
							if (mInitCache.emailLayout != 0) {
								final LinearLayout emailLinLayout = (LinearLayout) mDetailLayout
										.findViewById(mInitCache.emailLayout);
								emailLinLayout.setVisibility(View.GONE);
							}
						}


					// Website
					if ((actor.url != null) && !(actor.url.equals(""))) {
						mWebsite.setText(actor.url);
						mWebsite.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GoogleAnalyticsManager.getInstance().sendEvent("ActionButtonClick", "Website", actor.name);
								IntentHelper.doWeb(actor.url, AbstractActorDetailActivity.this);
							}
						});
						if (mInitCache.websiteLayout != 0) {
							final LinearLayout websiteLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.websiteLayout);
							websiteLinLayout.setVisibility(View.VISIBLE);
						} 
					} else {
						if (mInitCache.websiteLayout != 0) {
							final LinearLayout websiteLinLayout = (LinearLayout) mDetailLayout
									.findViewById(mInitCache.websiteLayout);
							websiteLinLayout.setVisibility(View.GONE);
						}
					}

					// TextUtils.isEmpty treats both null and "" as empty. In either case the app
					// icon is shown instead of a downloaded image.
					if (!TextUtils
							.isEmpty(actor.image)) {
						enlargeImage(mImage, mProgressBar,
								actor.image);
					} else {
						mImage.setImageDrawable(ContextProvider
								.getContext()
								.getResources().getDrawable(Config.APP_ICON));
					}
					// The list is still empty at this point; the events arrive later from
					// GetEventsOfActorListTaskPublish.
					mSpecialAdapter.notifyDataSetChanged();
			
					// Reached only for a non-null actor without an error. On an error or a null
					// actor, no events are loaded and the pager keeps its initial count.
					new GetEventsOfActorListTaskPublish()
					.execute(mActorId);	
				}

				// Runs for success, error and null actor alike, as long as the activity is not
				// finishing.
				checkAndCloseDialog();
			}
		}
	}
	
	/**
	 * Eseményeket publikáló listanézet betöltését végző feladat.
	 */
	private class GetEventsOfActorListTaskPublish extends
			GetEventsOfActorTask {
		/**
		 * Fills page 1 once the actor has been shown. Like the actor task, it leaves the views
		 * untouched when the activity is finishing.
		 */
		@Override
		protected void onPostExecute(ArrayList<Event> events) {
			if (isFinishing()) {
				Log.d("Activity finishing, so GetEventsOfActorListTaskPublish finish too");
			} else {
				if (this.isExceptionExist()) {
					ErrorHelper.makeError(AbstractActorDetailActivity.this, ex,
							Config.errorTexts);
					
					// On an error the dialog is closed again and neither button layout is made
					// visible.
					checkAndCloseDialog();
				} else if (events == null || events.size() <= 0) {
					Log.d("null or empty list");
					viewAdapter.setCount(1);
					findViewById(mInitCache.noSwipeButtonLayout).setVisibility(View.VISIBLE);
				} else {
					// Showing the swipe layout here means the event button only appears once there
					// are events to switch to.
					findViewById(mInitCache.swipeButtonLayout).setVisibility(View.VISIBLE);
					for (Event listItem : events) {
						Log.m("ActorDetailActivity", "GetEventsOfActorListTaskPublish result:", listItem.startDate);
						// A cancel partway through the loop stops adding the remaining events, but
						// the adapter is still notified about those already added.
						if (!isCancelled()) {							
							Log.d("ActorDetailActivity list item: " + listItem);
							mListArray.add(listItem);
						}						
					}
					mSpecialAdapter.notifyDataSetChanged();
					checkAndCloseDialog();
				}
			}
		}
	}
}
