/*
 * Stores three text colors in the app's default shared preferences behind a lazily created
 * singleton. Each getter falls back to white when no value has been saved. Each setter commits at
 * once, so a later getter sees the new value.
 */
package com.zalvivan.eventmanager.supportlibrary.bc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

public class DesignPreferencesConnector {

    /**
     * Fully qualified key names keep these entries apart from other values in the same default
     * preferences file.
     */
    private static final String KEY_TEXT_COLOR = "com.zalvivan.eventmanager.supportlibrary.bc.DesignPreferencesConnector.KEY_TEXT_COLOR";
    private static final String KEY_ALT_TEXT_COLOR = "com.zalvivan.eventmanager.supportlibrary.bc.DesignPreferencesConnector.KEY_ALT_TEXT_COLOR";
    private static final String KEY_ALT_TEXT_TRANSPARENT_COLOR = "com.zalvivan.eventmanager.supportlibrary.bc.DesignPreferencesConnector.KEY_ALT_TEXT_TRANSPARENT_COLOR";
    
    private static DesignPreferencesConnector mInstance = null;
    /**
     * Static and assigned in the private constructor, so it is set only once getInstance has run.
     */
    private static SharedPreferences mSharedPreferences = null;
    
    private DesignPreferencesConnector() {
        // Uses whatever context ContextProvider returns at the first getInstance call.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
    }
    
    public static DesignPreferencesConnector getInstance() {
        if (mInstance == null) {
            mInstance = new DesignPreferencesConnector();
        }
        return mInstance;
    }
    
    public int getTextColor(){
        return mSharedPreferences.getInt(KEY_TEXT_COLOR, Color.WHITE);
    }
    
    public void setTextColor(int textColor){
        Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_TEXT_COLOR, textColor);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }
    
    public int getAltTextColor(){
        return mSharedPreferences.getInt(KEY_ALT_TEXT_COLOR, Color.WHITE);
    }
    
    public void setAltTextColor(int textColor){
        Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_ALT_TEXT_COLOR, textColor);
        editor.commit();
    }

    public int getAltTextTransparentColor(){
        return mSharedPreferences.getInt(KEY_ALT_TEXT_TRANSPARENT_COLOR, Color.WHITE);
    }
    
    public void setAltTextTransparentColor(int textColor){
        Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_ALT_TEXT_TRANSPARENT_COLOR, textColor);
        editor.commit();
    }

}
