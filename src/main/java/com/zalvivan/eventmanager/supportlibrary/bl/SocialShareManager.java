/*
 * Reads and writes the social sharing switches: one for the app, one for events, and one for each
 * network (Facebook, Foursquare, Twitter). Each getter and setter goes straight to
 * SocialSharePreferencesConnector, so nothing is cached here.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.SocialSharePreferencesConnector;

public class SocialShareManager {
	private static SocialShareManager mInstance = null;
	
	private SocialShareManager()	{ }

	public static SocialShareManager getInstance() {
		if(null == mInstance) {
			mInstance = new SocialShareManager();
		}		
		return mInstance;
	}
	
	
	// is social share enabled for app 
	public boolean isAppShareEnabled() {
		return SocialSharePreferencesConnector.getInstance().isAppShareEnabled();
	}

	public void setAppShareEnabled(boolean value) {
		SocialSharePreferencesConnector.getInstance().setAppShareEnabled(value);
	}		
	
	
	// is social share enabled for event 
	public boolean isEventShareEnabled() {
		return SocialSharePreferencesConnector.getInstance().isEventShareEnabled();
	}

	public void setEventShareEnabled(boolean value) {
		SocialSharePreferencesConnector.getInstance().setEventShareEnabled(value);
	}		
	
	
	// is SocialShare Facebook Enabled
	public boolean isFacebookEnabled() {
		// The network flags are read separately from the app and event flags; this class does not
		// combine them, so a network can report enabled while app sharing is off.
		return SocialSharePreferencesConnector.getInstance().isFacebookEnabled();
	}

	public void setFacebookEnabled(boolean value) {
		SocialSharePreferencesConnector.getInstance().setFacebookEnabled(value);
	}		
	


	// is SocialShare Foursquare Enabled
	public boolean isFoursquareEnabled() {
		return SocialSharePreferencesConnector.getInstance().isFoursquareEnabled();
	}

	public void setFoursquareEnabled(boolean value) {
		SocialSharePreferencesConnector.getInstance().setFoursquareEnabled(value);
	}		
		
	

	// is SocialShare Twitter Enabled
	public boolean isTwitterEnabled() {
		return SocialSharePreferencesConnector.getInstance().isTwitterEnabled();
	}

	public void setTwitterEnabled(boolean value) {
		SocialSharePreferencesConnector.getInstance().setTwitterEnabled(value);
	}		
	
	
	
}
