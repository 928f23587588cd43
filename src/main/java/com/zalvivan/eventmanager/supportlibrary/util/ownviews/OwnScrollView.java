/*
 * Adds nothing to ScrollView; it has only the attribute-set constructor, so layouts inflate it but
 * code cannot build it.
 */
package com.zalvivan.eventmanager.supportlibrary.util.ownviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The app's ScrollView, declared in layouts.
 */
public class OwnScrollView extends ScrollView {

	public OwnScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
