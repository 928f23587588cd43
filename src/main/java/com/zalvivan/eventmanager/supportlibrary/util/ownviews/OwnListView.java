package com.zalvivan.eventmanager.supportlibrary.util.ownviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's ListView, made in code or declared in a layout.
 */
public class OwnListView extends ListView {

	public OwnListView(Context context) {
		super(context);
	}

	public OwnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
