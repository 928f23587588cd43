/*
 * Downloads a zipped icon pack into the ICONPACK data directory, checks that the byte count is
 * complete, and extracts it into an "Icons" folder. That folder goes under the app's external
 * files directory, or under a private app directory when external storage is unavailable. The
 * downloaded archive is deleted whatever the outcome, and the method returns true only when
 * extraction reports success.
 */
package com.zalvivan.eventmanagersync.bc.srv;

import android.content.Context;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanagersync.util.DownloadDataType;
import com.zalvivan.eventmanagersync.util.IDownloadTaskProgress;
import com.zalvivan.eventmanagersync.util.Unzip;

import java.io.File;
import java.io.FileInputStream;

public class DownloadIconPackConnector extends Download {
    private static Logger Log = new Logger(DownloadIconPackConnector.class);

    public boolean downloadIconPack(String iconPackUrl, IDownloadTaskProgress callback){
        File iconfile = null;
        boolean success = false;
        try{
            String iconpackName = String.valueOf(iconPackUrl.hashCode());
            String directory = getDataRoute(DownloadDataType.ICONPACK);  
            Log.d("Icon pack route: "+ directory);
            iconfile = new File(directory, iconpackName);
            
            //Download Icon pack
            startDownloadFile(iconPackUrl, iconfile, callback);
            if (getFileTotalSize() != getFileDownloadedSize()) {
                throw new java.io.IOException();
            }
            // Reports 100 after the size check and before extraction; a null callback would throw
            // here, and the catch below would turn that into a false result.
            callback.onProgress(100);
            //Unzip
            FileInputStream fis = new FileInputStream(iconfile);
            File sdcardDir = ContextProvider.getContext().getExternalFilesDir(null);
            if(sdcardDir == null){
                Log.d("External directory unavailable");
                // getExternalFilesDir returns null when shared storage is not available, so a
                // private directory is used instead.
                sdcardDir = ContextProvider.getContext().getDir(null, Context.MODE_PRIVATE);  
            }
            if(new Unzip().zipDecompressed(fis, sdcardDir + "/Icons/")){
                deleteIconPack(iconfile);
                success = true;
            }else{
                deleteIconPack(iconfile);
            }
        }catch(Exception e){
            // Every failure lands here, including the size mismatch thrown above, and the
            // downloaded archive is removed.
            deleteIconPack(iconfile);
        }
        return success;
    }

    /**
     * Method for IconPack deleting.
     * 
     * @param iconPackFile
     *            file for deleting
     */
    private void deleteIconPack(File iconPackFile) {
        Log.d("Delete icon pack!");
        if (iconPackFile != null && iconPackFile.exists()) {
            iconPackFile.delete();
        }
    }
}
