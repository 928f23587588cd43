/*
 * Keeps a microsite URL and an image reference as strings in the default shared preferences,
 * reached through a lazily created singleton. Getters return an empty string when nothing has been
 * stored, and setters commit each change immediately.
 */
package com.zalvivan.eventmanager.supportlibrary.bc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

public class MicrositePreferencesConnector {
    
    private static final String KEY_MICROSITE_URL = "com.zalvivan.eventmanager.supportlibrary.bc.MicrositePreferencesConnector.KEY_MICROSITE_URL";
    private static final String KEY_MICROSITE_IMAGE = "com.zalvivan.eventmanager.supportlibrary.bc.MicrositePreferencesConnector.KEY_MICROSITE_IMAGE";
    
    private static MicrositePreferencesConnector mInstance = null;
    /**
     * Assigned by the private constructor on the first getInstance call.
     */
    private static SharedPreferences mSharedPreferences = null;
    
    private MicrositePreferencesConnector(){
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
    }
    
    public static MicrositePreferencesConnector getInstance(){
        if (mInstance == null){
            mInstance = new MicrositePreferencesConnector();
        }
        return mInstance;
    }
    
    public String getMicrositeUrl() {
        // Returns the empty-string default until setMicrositeUrl has stored a value.
        return mSharedPreferences.getString(KEY_MICROSITE_URL, "");
    }
    
    public void setMicrositeUrl(String value) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MICROSITE_URL, value);
        editor.commit();
    }
    
    public String getMicrositeImage() {
        return mSharedPreferences.getString(KEY_MICROSITE_IMAGE, "");
    }
    
    /**
     * Same commit-on-write pattern as the URL, under its own key.
     */
    public void setMicrositeImage(String value) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MICROSITE_IMAGE, value);
        editor.commit();
    }
    
}
