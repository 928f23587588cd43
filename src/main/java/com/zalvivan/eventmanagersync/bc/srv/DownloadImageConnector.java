/*
 * Fetches background images into a BackgroundCache, whose getFile maps an image URL to a cache
 * file, and clears those images after a failed sync. downloadImage reuses a cache file that
 * already exists and downloads only when it is missing. It then decodes just the image bounds to
 * confirm the file is a readable image, and returns null otherwise. deleteDownloadImages clears
 * the stored splash, background and home background URLs in PreferencesConnector and removes each
 * cached file that the SyncResult names.
 */
package com.zalvivan.eventmanagersync.bc.srv;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.PreferencesConnector;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;
import com.zalvivan.eventmanager.supportlibrary.downloadbackground.BackgroundCache;
import com.zalvivan.eventmanagersync.util.IDownloadTaskProgress;

import java.io.File;
import java.io.IOException;

public class DownloadImageConnector extends Download {
    private static Logger Log = new Logger(DownloadImageConnector.class);
    private BackgroundCache mFileCache;
    
    public DownloadImageConnector(){
        mFileCache = new BackgroundCache(ContextProvider.getContext());
    }
    
    public File downloadImage(String imageUrl, IDownloadTaskProgress callback) throws IOException{
        // A file already present from an earlier download is reused as it is, with no new request.
        File backgroundImageFile = mFileCache.getFile(imageUrl);
        
        //Download image if not exists
        if (backgroundImageFile == null || ! backgroundImageFile.exists()) {
            startDownloadFile(imageUrl, backgroundImageFile, callback);
        }
        
        // Check it is image or not.
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        // Reads only the image header for width and height, so no bitmap memory is allocated for
        // the check.
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(backgroundImageFile.getAbsolutePath(), dimensions);
        // BitmapFactory leaves the size at -1 when it cannot decode the file, so -1 marks a
        // non-image; the file stays on disk and only null is returned.
        if (dimensions.outWidth == -1 || dimensions.outHeight == -1) {
            Log.d("File is not image!");
            backgroundImageFile = null;
        }
        
        return backgroundImageFile;
    }
 
    public void deleteDownloadImages(SyncResult result){
        Log.d("Delete error download images");
        //splash
        PreferencesConnector.getInstance().setSplashBackgroundImageUrl("");
        // isEmpty is true for both null and "", so a missing URL skips the file lookup.
        if (!TextUtils.isEmpty(result.splashUrl)) {
            File splashBgFile = mFileCache.getFile(result.splashUrl);
            if (splashBgFile != null && splashBgFile.exists()) {
                Log.d("Splash image delete");
                splashBgFile.delete();
            }
        }
        //background
        PreferencesConnector.getInstance().setBackgroundImageUrl("");
        if (!TextUtils.isEmpty(result.bgUrl)) {
            File bgFile = mFileCache.getFile(result.bgUrl);
            if (bgFile != null && bgFile.exists()) {
                Log.d("Background image delete");
                bgFile.delete();
            }
        }
        //homebackground
        PreferencesConnector.getInstance().setHomeBackgroundImageUrl("");
        if (!TextUtils.isEmpty(result.bgHomeUrl)) {
            File bgHomeFile = mFileCache.getFile(result.bgHomeUrl);
            if (bgHomeFile != null && bgHomeFile.exists()) {
                Log.d("Home bg delete");
                bgHomeFile.delete();
            }
        }
    }
}
