/*
 * Keeps sync bookkeeping in a private SharedPreferences file named "SyncPreferences": four content
 * timestamps stored as decimal strings, plus two boolean flags. A single instance is created on
 * first use, and it opens the file through the static handle that every getter and setter shares.
 * Each setter writes with commit, so the value it stores is visible to the next getter call.
 * SyncConnector reads the four timestamps to tell the server which content the device already has.
 */
package com.zalvivan.eventmanagersync.bc;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

public class SyncDataPreferences { 
    private static final String HAS_SUBSCRIPTION = "HAS_SUBSCRIPTION";
    private static final String HAS_BANNER = "HAS_BANNER";
    /**
     * Static handle that the constructor assigns; every instance method reads it, so it is set
     * before any of them can run.
     */
    private static SharedPreferences mSharedPreferences;
    private static SyncDataPreferences mInstance;
    private static Logger Log = new Logger(SyncDataPreferences.class);

    private SyncDataPreferences(){
        // ContextProvider must already hold a context when the first
        // instance is made.
        mSharedPreferences = ContextProvider.getContext().getSharedPreferences("SyncPreferences", Context.MODE_PRIVATE);
    }
    
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static SyncDataPreferences getInstance(){
        if (mInstance == null) {
            mInstance = new SyncDataPreferences();
        }
        return mInstance;
    }
    
    public void saveBgTimestamp(long timestamp){
        Log.i("Save background timestamp");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Timestamps are stored as strings rather than longs so the getters can return them ready
        // to use as POST values; for example, saving 1234 stores "1234".
        editor.putString("BG_TIMESTAMP", String.valueOf(timestamp));
        // commit writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }
    public String getBgTimestamp(){
        Log.i("Get background timestamp");
        // Returns "0" when nothing has been saved yet, and that value is what gets sent to the
        // server before the first background download.
        return mSharedPreferences.getString("BG_TIMESTAMP", "0");
    }
    
    public void saveHomeBgTimestamp(long timestamp){
        Log.i("Save home background timestamp");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("HOME_BG_TIMESTAMP", String.valueOf(timestamp));
        editor.commit();
    }
    public String getHomeBgTimestamp(){
        Log.i("Get home background timestamp");
        return mSharedPreferences.getString("HOME_BG_TIMESTAMP", "0");
    }
    
    public void saveSplashBgTimestamp(long timestamp){
        Log.i("Save splash background timestamp");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("SPLASH_TIMESTAMP", String.valueOf(timestamp));
        editor.commit();
    }    
    public String getSplashBgTimestamp(){
        Log.i("Get splash background timestamp");
        return mSharedPreferences.getString("SPLASH_TIMESTAMP", "0");
    }
    
    public void saveIconTimestamp(long timestamp){
        Log.i("Save Icon timestamp");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("ICON_TIMESTAMP", String.valueOf(timestamp));
        editor.commit();
    }
    
    public String getIconTimestamp(){
        Log.i("Get Icon timestamp");
        return mSharedPreferences.getString("ICON_TIMESTAMP", "0");
    }
    
    public void saveHasSubscription(boolean hasSubscription){
        Log.i("Save has subscription");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(HAS_SUBSCRIPTION, hasSubscription);
        editor.commit();
    }
    
    public boolean getHasSubscription(){
        Log.i("Get has subscription");
        // Returns true when no value has been saved yet, unlike the banner flag.
        return mSharedPreferences.getBoolean(HAS_SUBSCRIPTION, true);
    }
    
    public void saveHasBanner(boolean hasBanner){
        Log.i("Save has banner");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(HAS_BANNER, hasBanner);
        editor.commit();
    }
    
    public boolean getHasBanner(){
        Log.i("Get has banner");
        // Returns false when no value has been saved yet.
        return mSharedPreferences.getBoolean(HAS_BANNER, false);
    }
}
