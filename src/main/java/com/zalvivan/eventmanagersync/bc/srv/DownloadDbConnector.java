/*
 * Replaces the app's database with one downloaded from a URL, after first making a byte copy of
 * the current file at its path plus "-backup". The new file is saved under a name taken from the
 * URL's hash, checked for a complete byte count, and handed to UpdateDbConnector. Then the cache
 * is cleared, favorites and their alarms are checked against the new data, and the backup is
 * deleted. If any step after the download throws, all connections are closed and the backup is
 * renamed back to the live path. The method returns true only when the whole chain completes.
 */
package com.zalvivan.eventmanagersync.bc.srv;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanager.supportlibrary.bc.db.UpdateDbConnector;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanager.supportlibrary.util.notification.AlarmHelper;
import com.zalvivan.eventmanagercomponent.event.bc.EventsDbConnector;
import com.zalvivan.eventmanagercomponent.event.bo.Event;
import com.zalvivan.eventmanagercomponent.event.favorite.bc.LocalFavoriteDbConnector;
import com.zalvivan.eventmanagersync.util.Cache;
import com.zalvivan.eventmanagersync.util.DownloadDataType;
import com.zalvivan.eventmanagersync.util.IDownloadTaskProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DownloadDbConnector extends Download {
    private static Logger Log = new Logger(DownloadDbConnector.class);
    public static final String DB_BACKUP = "-backup";
    
    /**
     * When true, the backup step throws at once, so downloadDatabase returns false before anything
     * is downloaded; nothing in the shown code sets it.
     */
    private boolean forceBackupFailure = false;

    public boolean downloadDatabase(String urlDb, IDownloadTaskProgress callback){
        File dbfile = null;
        boolean success = false;
        try{
            //Backup
            if (forceBackupFailure) {
                throw new IOException();
            }
            copyDataBase(DbConnector.dbPath, DbConnector.dbPath + DB_BACKUP);
        }catch(Exception e){
            // Without a backup there is nothing to restore if the swap fails, so the download is
            // not attempted and the method returns false.
            return success;
        }
            
        // A given URL always maps to the same file name, which can be negative, for example
        // "-12345".
        String dbname = String.valueOf(urlDb.hashCode());
        String directory = getDataRoute(DownloadDataType.DATABASE);
        
        try {
            Log.d("Database route: "+ directory);
            dbfile = new File(directory, dbname);
            //Download DB
            startDownloadFile(urlDb, dbfile, callback);
            // A short download throws here and goes to the outer catch, which deletes the partial
            // file; the live database has not been touched yet at this point.
            if (getFileTotalSize() != getFileDownloadedSize()) {
                throw new IOException();
            }
            
            //Delete old DB and use the new
            try {
                UpdateDbConnector.updateDataBase(directory + "/" + dbname);

                //Delete cache
                Cache.CleanAll();

                eventFavoriteFilter();
                // The backup is removed only after all of the above returns without throwing, so
                // the catch below can still put it back.
                deleteOldDb(DbConnector.dbPath + DB_BACKUP);
                success = true;
            }catch (Exception e) {
                //Restore backup, with no handle left on the new database
                DbConnector.closeAll();
                // Removes the possibly replaced database so the backup can be renamed into its
                // place; renameTo reports failure by returning false, and that result is not
                // checked.
                deleteOldDb(DbConnector.dbPath);
                File src = new File(DbConnector.dbPath + DB_BACKUP);
                File dest = new File(DbConnector.dbPath);
                src.renameTo(dest);
            }
            
        } catch (IOException e1) {
            // Delete DB
            deleteFile(dbfile);
        }
        
        // Returns false on each failure path: the backup failed, the download threw an
        // IOException, the download was short, or the swap failed and the backup was restored.
        return success;
    }
    
    /**
     * Database copy util for backup.
     * @throws IOException
     */
    private void copyDataBase(String srcPath, String dstPath) throws IOException{     
        Log.d("Old db backup");
        
        //Open old db as the inputstream
        InputStream myInput = new FileInputStream(srcPath);
        
        //Open the empty db as the outputstream        
        OutputStream myOutput = new FileOutputStream(dstPath);
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 only at end of stream, so the loop keeps copying until then; a
        // zero-length read just writes nothing.
        while ((length = myInput.read(buffer)) >= 0){
            myOutput.write(buffer, 0, length);
        }
                        
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    
    
    /**
     * For each stored favorite event ID, cancels its alarm and looks the event up in the new
     * database. If the event is gone, the favorite is dropped; otherwise the alarm is set again at
     * the event's start time, with its date and locations as text.
     */
    private void eventFavoriteFilter() {

        EventsDbConnector eventsDb = EventsDbConnector.open();
        LocalFavoriteDbConnector favoriteDb = LocalFavoriteDbConnector.open();
        ArrayList<Integer> localFavorites = new ArrayList<Integer>();
        int eventId = -1;
        Event event;

        // Copies the IDs into a separate list first, because deleteFavorite changes the favorite
        // table during the loop.
        localFavorites.addAll(favoriteDb.getFavorites());

        AlarmHelper alarmHelper = new AlarmHelper();
        for (int i = 0; i < localFavorites.size(); i++) {
            
            eventId = localFavorites.get(i);
            // Every alarm is stopped before it is looked up, so removed events keep no alarm and
            // kept events are not scheduled twice.
            alarmHelper.stopAlarm("", "", "", eventId, ContextProvider.getContext());
            event = eventsDb.getEventByID(eventId);
            
            // An id of -1 is how this code recognizes an event that is missing from the new
            // database.
            if(event.id == -1){
                favoriteDb.deleteFavorite(localFavorites.get(i));
            }else{
                alarmHelper.setAlarm(
                        TimeConverter.getDate(event.startDate) + ", " + event.locationList, 
                        event.name, 
                        event.name, 
                        eventId, 
                        event.startDate.getTimeInMillis(), 
                        ContextProvider.getContext());
            }
        }
        
        // If anything above throws, these closes are skipped, but the caller's catch then calls
        // DbConnector.closeAll before restoring the backup.
        favoriteDb.close();
        eventsDb.close();
    }

    private void deleteOldDb(String path){
        Log.d("Delete old db!");
        File file = new File(path);
        deleteFile(file);
    }
    
    /**
     * Accepts null because the outer catch passes dbfile, which may still be unset.
     */
    private void deleteFile(File file){
        if(file != null && file.exists()) {
            file.delete();
        }
    }
}
