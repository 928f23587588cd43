package com.zalvivan.eventmanager.supportlibrary.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.zalvivan.eventmanager.supportlibrary.Config;

/**
 * Layout animations of screens and list rows; none while Config.IS_ANIMATION is off.
 */
public class AnimationHelper {

	private static final long DURATION_IN_MILLISEC = 300;

	/**
	 * The children of the layout fade in when it is laid out.
	 */
	public static void setLayoutAnim_fadein(ViewGroup layout, Context context) {
		setLayoutAnimation(layout, new AlphaAnimation(0.0f, 1.0f));
	}

	/**
	 * The children of the row slide in from the left.
	 */
	public static void setLayoutAnim_slidelefttoright(ViewGroup layout, Context context) {
		setLayoutAnimation(layout, new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f));
	}

	private static void setLayoutAnimation(ViewGroup layout, Animation animation) {
		if (Config.IS_ANIMATION && layout != null) {
			animation.setDuration(DURATION_IN_MILLISEC);
			layout.setLayoutAnimation(new LayoutAnimationController(animation, 0.1f));
		}
	}
}
