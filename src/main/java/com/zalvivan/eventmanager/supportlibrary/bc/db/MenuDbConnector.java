/*
 * Builds the list of Menu objects, in MenuOrder, from MENU rows joined with their MENUTYPE row,
 * using the handle that open() takes from DbConnector. open() keeps one shared instance and
 * reassigns the static handle on every call. close() releases DbConnector but leaves the handle
 * set. open() must run before getMenus or isFavoritemenu, because both use that handle. getMenus
 * also holds a LocalIconsDbConnector open for its whole loop to attach each menu's icon name.
 */
package com.zalvivan.eventmanager.supportlibrary.bc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

import java.util.ArrayList;

public class MenuDbConnector {

    static Logger Log = new Logger(MenuDbConnector.class);

    private static MenuDbConnector mInstance = null;
    private static SQLiteDatabase mDb;

    private MenuDbConnector() {

    }


    public synchronized static MenuDbConnector open() {
        if (mInstance == null) {
            mInstance = new MenuDbConnector();
        }
        mDb = DbConnector.open();

        return mInstance;
    }

    public synchronized void close() {
        DbConnector.close();
    }

    public ArrayList<Menu> getMenus() {
        Log.m("MenuDbconnector", "getMenus");

        // Opened once outside the loop because its open() throws when it is already open. The
        // outer finally closes it even when the query or the MenuType.valueOf call throws, so the
        // next getMenus call can open it again.
        LocalIconsDbConnector iconsDbConnector = LocalIconsDbConnector.open();
        try {

            String query = "SELECT NAME, VALUE, ICON, MENU.ID AS MID FROM MENU INNER JOIN MENUTYPE ON (MENU.MenuTypeID = MENUTYPE.ID) ORDER BY MenuOrder";
            final Cursor c = mDb.rawQuery(query, null);
            try {
                ArrayList<Menu> menus = new ArrayList<Menu>();
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // is skipped and an empty list is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int menuId = c.getInt(c.getColumnIndex("MID"));
                    // The type's Name column must spell a Menu.MenuType constant exactly.
                    // Otherwise valueOf throws IllegalArgumentException and no list is returned at
                    // all. The icon name comes from a separate Icons lookup per row and may be
                    // null.
                    Menu menu = new Menu(menuId,
                            Menu.MenuType.valueOf(c.getString(c.getColumnIndex("Name"))),
                            c.getString(c.getColumnIndex("Value")),
                            c.getString(c.getColumnIndex("Icon")),
                            iconsDbConnector.getIconsName(menuId),
                            null
                    );
                    menus.add(menu);
                    c.moveToNext();
                }
                return menus;
            } finally {
                c.close();
            }
        } finally {
            iconsDbConnector.close();
        }
    }

    /**
     * True when at least one Menu row has the type named 'myevent'. Only existence is tested,
     * through moveToFirst, and the cursor is closed in the finally.
     */
    public boolean isFavoritemenu() {
        final Cursor c = mDb.rawQuery("Select Menu.MenuTypeID From Menu WHERE Menu.MenuTypeID = (Select MenuType.ID From MenuType WHERE MenuType.Name = 'myevent')", new String[]{});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }

    }

}
