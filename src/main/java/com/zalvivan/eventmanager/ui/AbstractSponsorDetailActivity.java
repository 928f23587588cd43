/*
 * Shows one sponsor's details on a screen whose layout and view IDs a subclass supplies through
 * getInit. onCreate caches those IDs, sets the layout and binds and colors the views in
 * initLayout. processIntent then reads the sponsor ID from the launching intent and starts a
 * GetSponsorDetailTask. When the task returns, its onPostExecute fills the name, image, HTML
 * detail, email, phone and website views, and hides the optional sections that have no value. A
 * new intent delivered to a running instance repeats the load with the new ID.
 */
package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.IntentHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;
import com.zalvivan.eventmanagercomponent.sponsor.task.GetSponsorDetailTask;

public abstract class AbstractSponsorDetailActivity extends AbstractParentActivity {
	static Logger Log = new Logger(AbstractSponsorDetailActivity.class);
	
	/**
	 * Resource IDs the subclass fills in. The four section layouts (detailLayout, emailLayout,
	 * phoneLayout, websiteLayout) are optional: a value of 0 means the layout has no such
	 * container, and onPostExecute then neither shows nor hides it. The IDs read in initLayout are
	 * looked up without a check, so they must exist in the layout.
	 */
	public class Init
	{
		public int layoutScreenSponsordetail;
		
		public int detailWebView;
		public int detailURLTextView;
		
		public int websiteLayout;
		public int nameTextView;
		
		public int emailTextView;
		public int phoneTextView;
		
		public int emailLayout;
		public int emailText;
		
		public int phoneLayout;
		public int phoneText;
		
		public int imageLayout;
		public int imageImageview;
		public int progressbar;
		
		public int urlText;
		public int detailLayout;
	}
	
	
	private OwnWebView mDetail;
	private TextView mWebsite;
	private TextView mEmail;
	private TextView mPhone;
	private TextView mName;
	
	private ImageView mImage;
	private ProgressBar mProgressBar;
	
	
	/**
	 * Result of getInit, taken once in onCreate and read by both initLayout and the task callback.
	 */
	private Init mInitCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getInit has to run first, because the layout ID passed to setContentView comes from it.
		mInitCache = getInit();
		
		setContentView(mInitCache.layoutScreenSponsordetail);
		
		checkAndRunDialog();
		
		// The content view is set before super.onCreate, so the layout already exists while the
		// parent activity's onCreate runs.
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringSponsor);
		
		// Views are bound before the load starts, since the task's onPostExecute writes into the
		// fields that initLayout assigns.
		initLayout();
		
		processIntent();
		
	}

	private void initLayout()
	{		
		// The name and the field labels use the design's text color, while the clickable values
		// (website, email, phone) use its alternate color.
		mName = (TextView)findViewById(mInitCache.nameTextView);
		mName.setTextColor(DesignManager.getInstance().getTextColor());
		
		mDetail = (OwnWebView)findViewById(mInitCache.detailWebView);
		// A transparent background lets the screen background show behind the HTML detail.
		mDetail.setBackgroundColor(Color.TRANSPARENT);
		mDetail.setEnableBrowserFeatures(this, false);
		
		mWebsite = (TextView)findViewById(mInitCache.detailURLTextView);
		mWebsite.setTextColor(DesignManager.getInstance().getAltTextColor());
		
		mEmail = (TextView)findViewById(mInitCache.emailTextView);
		mEmail.setTextColor(DesignManager.getInstance().getAltTextColor());
		
		mPhone = (TextView)findViewById(mInitCache.phoneTextView);
		mPhone.setTextColor(DesignManager.getInstance().getAltTextColor());
		
		mImage = (ImageView)findViewById(mInitCache.imageImageview);
		mProgressBar = (ProgressBar)findViewById(mInitCache.progressbar);
		
		AnimationHelper.setLayoutAnim_fadein(mBackgroundLayout, ContextProvider.getContext());
		
		TextView tvEmail = (TextView)findViewById(mInitCache.emailText);
		tvEmail.setTextColor(DesignManager.getInstance().getTextColor());
		
		TextView tvPhone = (TextView)findViewById(mInitCache.phoneText);
		tvPhone.setTextColor(DesignManager.getInstance().getTextColor());
		
		TextView tvUrl = (TextView)findViewById(mInitCache.urlText);
		tvUrl.setTextColor(DesignManager.getInstance().getTextColor());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("Sponsor: NewIntent");
		// Replacing the stored intent is what makes processIntent read the new KEY_ID; without it,
		// the previous sponsor would be loaded again.
		setIntent(intent);
		processIntent();	
	}
	
	/**
	 * A missing KEY_ID extra yields 0, which is passed to the task unchanged. Each call starts a
	 * new task instance.
	 */
	private void processIntent(){
		
		// GET INTENT and its DATAS
		int ID = getIntent().getIntExtra("KEY_ID", 0);
		
		// EXECUTE rest with the given ID	
		new doSponsorDetailTask().execute(ID);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only logs the current ID; loading happens in onCreate and onNewIntent.
		int ID = getIntent().getIntExtra("KEY_ID", 0);
		Log.d("Sponsor ID: "+ ID );
	}
	
	
	/**
	 * Declared as an inner, non-static class so the callback can reach the activity's views and
	 * mInitCache.
	 */
	private class doSponsorDetailTask extends GetSponsorDetailTask
	{
		
		@Override
		protected void onPostExecute(final Sponsor sponsor) {
			// A finishing activity gets no view updates and no error dialog; the result is
			// dropped.
			if (isFinishing())
			{
				Log.d("Activity finishing, so doSponsorDetailTask finish too");
			}
			else
			{
				if (isExceptionExist())
				{
					// ex is the failure recorded by the base task; the error is shown instead of
					// any data.
					ErrorHelper.makeError(AbstractSponsorDetailActivity.this, ex, Config.errorTexts);
				}
				else
				{
					Log.d("doSponsorDetailTask finished!");
					
					// A null sponsor leaves the views as they were, but the flow still reaches the
					// dialog close below.
					if (sponsor != null)
					{
						mName.setText(sponsor.name);
						// An image reference goes to enlargeImage together with the progress bar;
						// when there is none, the app icon is shown instead.
						if (! TextUtils.isEmpty(sponsor.image))
						{
							enlargeImage(mImage, mProgressBar, sponsor.image);
						}
						else
						{
							mImage.setImageDrawable(ContextProvider.getContext().getResources().getDrawable(Config.APP_ICON));
						}
						
						// The detail, email, phone and website fields follow the same rule. A
						// non-null, non-empty value is shown, made clickable where it has an
						// action, and its container made visible. Otherwise only the container is
						// hidden, if the subclass gave one.
						if ( (sponsor.detail != null) && (! sponsor.detail.equals("")) )
						{
							// The detail text is converted by HtmlHelper.urlToValidHtml and loaded
							// as UTF-8 HTML with no base URL.
							mDetail.loadDataWithBaseURL(null, HtmlHelper.urlToValidHtml(sponsor.detail), "text/html", "utf-8", null);
							
							if (mInitCache.detailLayout != 0)
							{
								LinearLayout detailLinLayout = (LinearLayout)findViewById(mInitCache.detailLayout);
								detailLinLayout.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (mInitCache.detailLayout != 0)
							{
							LinearLayout detailLinLayout = (LinearLayout)findViewById(mInitCache.detailLayout);
							detailLinLayout.setVisibility(View.GONE);
							}
						}
						
						
						if ( (sponsor.email != null) && (! sponsor.email.equals("")) )
						{
							mEmail.setText(sponsor.email);
							// The listener captures sponsor, which is why the parameter is final;
							// a click hands this result's address to IntentHelper.doMail.
							mEmail.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									IntentHelper.doMail(sponsor.email, AbstractSponsorDetailActivity.this);
									
								}
							});
							
							if (mInitCache.emailLayout != 0)
							{
								LinearLayout emailLinLayout = (LinearLayout)findViewById(mInitCache.emailLayout);
								emailLinLayout.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (mInitCache.emailLayout != 0)
							{
								LinearLayout emailLinLayout = (LinearLayout)findViewById(mInitCache.emailLayout);
								emailLinLayout.setVisibility(View.GONE);
							}
						}
						
						
						if ( (sponsor.phone != null) && (! sponsor.phone.equals("")) )
						{
							mPhone.setText(sponsor.phone);
							mPhone.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									IntentHelper.doCall(sponsor.phone, AbstractSponsorDetailActivity.this);
									
								}
							});
							
							if (mInitCache.phoneLayout != 0)
							{
								LinearLayout phoneLinLayout = (LinearLayout)findViewById(mInitCache.phoneLayout);
								phoneLinLayout.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (mInitCache.phoneLayout != 0)
							{
								LinearLayout phoneLinLayout = (LinearLayout)findViewById(mInitCache.phoneLayout);
								phoneLinLayout.setVisibility(View.GONE);
							}
						}
						
						
						
						if ( (sponsor.website != null) && (! sponsor.website.equals("")) )
						{
							mWebsite.setText(sponsor.website);
							mWebsite.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									
									IntentHelper.doWeb(sponsor.website, AbstractSponsorDetailActivity.this);
									
								}
							});
							
							if (mInitCache.websiteLayout != 0)
							{
								LinearLayout webLinLayout = (LinearLayout)findViewById(mInitCache.websiteLayout);
								webLinLayout.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (mInitCache.websiteLayout != 0)
							{
								LinearLayout webLinLayout = (LinearLayout)findViewById(mInitCache.websiteLayout);
								webLinLayout.setVisibility(View.GONE);
							}
						}
						
						checkAndCloseDialog();
					}
				}
				
				// Runs on both the error path and the success path, so the dialog close is reached
				// whenever the activity is not finishing.
				checkAndCloseDialog();
			}
			
			

		}
	}

	/**
	 * Called once from onCreate before setContentView, and it must return a fully filled Init.
	 */
	public abstract Init getInit();
	
	
}
