/*
 * Holds five on/off switches for sharing features in the default shared preferences behind a
 * lazily created singleton. Every switch reads as false until its setter has stored true, so each
 * feature stays off by default. Each setter opens a fresh editor and commits a single key, so
 * changes are written one at a time rather than in a batch.
 */
package com.zalvivan.eventmanager.supportlibrary.bc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

public class SocialSharePreferencesConnector {
    
    /**
     * The key prefix names SocialSettingsPreferencesConnector, not this class; changing it to
     * match would orphan values already saved under the current keys.
     */
    private static final String KEY_APP_SHARE_ENABLED = "com.zalvivan.eventmanager.supportlibrary.bc.SocialSettingsPreferencesConnector.KEY_APP_SHARE_ENABLED";
    private static final String KEY_EVENT_SHARE_ENABLED = "com.zalvivan.eventmanager.supportlibrary.bc.SocialSettingsPreferencesConnector.KEY_EVENT_SHARE_ENABLED";
    private static final String KEY_FACEBOOK_ENABLED = "com.zalvivan.eventmanager.supportlibrary.bc.SocialSettingsPreferencesConnector.KEY_FACEBOOK_ENABLED";
    private static final String KEY_FOURSQUARE_ENABLED = "com.zalvivan.eventmanager.supportlibrary.bc.SocialSettingsPreferencesConnector.KEY_FOURSQUARE_ENABLED";
    private static final String KEY_TWITTER_ENABLED = "com.zalvivan.eventmanager.supportlibrary.bc.SocialSettingsPreferencesConnector.KEY_TWITTER_ENABLED";
    
    private static SocialSharePreferencesConnector mInstance = null;
    /**
     * Shared with the other connectors only through the underlying default preferences file, not
     * through this field.
     */
    private static SharedPreferences mSharedPreferences = null;
    
    private SocialSharePreferencesConnector(){
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
    }
    
    /**
     * The first call builds the instance and loads the preferences; later calls return that same
     * object.
     */
    public static SocialSharePreferencesConnector getInstance(){
        if (mInstance == null){
            mInstance = new SocialSharePreferencesConnector();
        }
        return mInstance;
    }
    
    public boolean isAppShareEnabled() {
        return mSharedPreferences.getBoolean(KEY_APP_SHARE_ENABLED, false);
    }
    
    public void setAppShareEnabled(boolean value) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_APP_SHARE_ENABLED, value);
        // commit blocks until this one key is written; toggling several flags writes the file once
        // per call.
        editor.commit();
    }

    public boolean isEventShareEnabled() {
        return mSharedPreferences.getBoolean(KEY_EVENT_SHARE_ENABLED, false);
    }
    
    public void setEventShareEnabled(boolean value) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_EVENT_SHARE_ENABLED, value);
        editor.commit();
    }

    /**
     * The Facebook, Foursquare and Twitter flags are independent of the app and event share flags;
     * nothing here ties them together.
     */
    public boolean isFacebookEnabled() {
        return mSharedPreferences.getBoolean(KEY_FACEBOOK_ENABLED, false);
    }
    
    public void setFacebookEnabled(boolean value){
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_FACEBOOK_ENABLED, value);
        editor.commit();
    }

    public boolean isFoursquareEnabled() {
        return mSharedPreferences.getBoolean(KEY_FOURSQUARE_ENABLED, false);
    }
    
    public void setFoursquareEnabled(boolean value){
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_FOURSQUARE_ENABLED, value);
        editor.commit();
    }

    public boolean isTwitterEnabled() {
        return mSharedPreferences.getBoolean(KEY_TWITTER_ENABLED, false);
    }
    
    public void setTwitterEnabled(boolean value){
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_TWITTER_ENABLED, value);
        editor.commit();
    }
}
