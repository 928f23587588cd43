/*
 * Limits a menu fragment's height to show at most MAX_LINES_IN_MENU items, by summing the measured
 * heights of the first rows after the base class has bound the menu in onStart.
 */
package com.zalvivan.eventmanager.ui.menufragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;

public abstract class AbstractListMenuFragment extends AbstractMenuFragment {

	private static Logger Log = new Logger(AbstractListMenuFragment.class);

	private static final int MAX_LINES_IN_MENU = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.m("AbstractListMenuFragment", "onCreateView");

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		Log.m("QWE AbstractListMenuFragment", "onStart");
		super.onStart();

		// Size the menu to show at most MAX_LINES_IN_MENU items
		ViewGroup.LayoutParams layoutParams = this.getView().getLayoutParams();
		// super.onStart must come first, because it binds the adapter; without it, every
		// getListItemHeight call returns 0. Positions past the last item add 0, so three rows of
		// 48 px give a height of 144 px.
		layoutParams.height = 0;

		for (int i = 0; i < MAX_LINES_IN_MENU; i++) {
			layoutParams.height += getListItemHeight(i);
		}

		this.getView().setLayoutParams(layoutParams);
	}
}
