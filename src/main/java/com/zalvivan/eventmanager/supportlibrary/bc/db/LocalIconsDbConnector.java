/*
 * Stores and looks up icon names keyed by menu id in an Icons table, using a database handle taken
 * from LocalDbConnector.open(). open() lazily creates one shared instance and also sets the shared
 * static handle, and it throws if that handle is already set. Every open() therefore needs a
 * matching close(), which releases LocalDbConnector and clears the handle so the next open() can
 * succeed. addNewIcons rewrites the whole table, and getIconsName reads a single row.
 */
package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncResult;

import java.util.ArrayList;

public class LocalIconsDbConnector {
    static Logger Log = new Logger(LocalIconsDbConnector.class);
    private static LocalIconsDbConnector mInstance = null;
    private static SQLiteDatabase mDb = null;

    private LocalIconsDbConnector() {

    }

    public synchronized static LocalIconsDbConnector open() {
        if (mInstance == null) {
            mInstance = new LocalIconsDbConnector();
        }
        // A second open() without a close() in between throws here. Callers such as
        // MenuDbConnector.getMenus close in a finally so that a later call can open again.
        if (mDb != null) {
            throw new RuntimeException("Kétszer nyitottad");
        }
        mDb = LocalDbConnector.open();

        return mInstance;
    }

    public synchronized void close() {
        LocalDbConnector.close();
        // Clearing the handle is what lets the next open() pass the check above.
        mDb = null;
    }

    /**
     * Every Icons row is deleted first, so afterwards the table holds only the given pairs, and an
     * empty list leaves it empty. Each pair is written with replace (SQLite INSERT OR REPLACE), so
     * a row that breaks a uniqueness constraint overwrites the clashing row instead of failing.
     */
    public void addNewIcons(ArrayList<SyncResult.IconPair> icons) {

        //Egyelőre lokális db-ben lévő Icons-t mindig teljesen kitöröljük.
        mDb.delete("Icons", null, null);

        for (SyncResult.IconPair iconPair : icons) {
            Log.d("Add: menuId=" + iconPair.id + " iconName=" + iconPair.icon);
            ContentValues cv = new ContentValues();
            cv.put("MenuId", iconPair.id);
            cv.put("IconName", iconPair.icon);
            mDb.replace("Icons", null, cv);
        }
    }

    /**
     * Returns IconName from the first row whose MenuId equals menuId, or null when there is none.
     * The cursor is closed in the finally on both paths.
     */
    public String getIconsName(long menuId) {
        Log.d("Get icon name for " + menuId);
        String query = "Select IconName From Icons As i Where i.MenuId == ?";
        Cursor result = mDb.rawQuery(query, new String[]{String.valueOf(menuId)});
        try {
            if (result.moveToFirst()) {
                Log.d("Icon found for "+ menuId+" "+result.getString(result.getColumnIndex("IconName")));
                return result.getString(result.getColumnIndex("IconName"));
            }
            return null;
        } 
        finally {
            result.close();
        }
    }
}
