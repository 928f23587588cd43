package com.zalvivan.eventmanager.ui.menufragment;

import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

/**
 * Implemented by the activity that hosts a menu fragment: a tapped menu item is handed to it.
 */
public interface IOnMenuSelectedListener {
	public void onMenuSelected(Menu menu);
}
