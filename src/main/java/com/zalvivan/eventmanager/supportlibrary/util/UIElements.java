package com.zalvivan.eventmanager.supportlibrary.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;

/**
 * Drawables and colours built from the current design.
 */
public class UIElements {

	/**
	 * A new progress bar drawable on each call: the track in the transparent alternative colour,
	 * the progress in the alternative colour.
	 */
	public static Drawable getCustomProgressBackground() {
		LayerDrawable drawable = new LayerDrawable(new Drawable[] {
				new ColorDrawable(DesignManager.getInstance().getAltTextTransparentColor()),
				new ClipDrawable(new ColorDrawable(DesignManager.getInstance().getAltTextColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		return drawable;
	}

	/**
	 * Text colours of a tappable text: the main text colour, black while pressed.
	 */
	public static ColorStateList getMainBlackSelector() {
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { Color.BLACK, DesignManager.getInstance().getTextColor() });
	}
}
