/*
 * Runs MenuManager's getMenus off the main thread; on any exception the result is null and ex
 * holds the cause for isExceptionExist.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

import java.util.List;

/**
 * Loads the menus in the background.
 */
public class GetMenusTask extends BaseAsyncTask<Void, Void, List<Menu>> {

	@Override
	protected List<Menu> doInBackground(Void... params) {
		try {
			return MenuManager.getInstance().getMenus();
		} catch (Exception e) {
			ex = e;
			return null;
		}
	}
}
