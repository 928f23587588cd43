/*
 * Exposes the stored text colors and derives a shadow setting from how dark the main text color
 * is. Getters and setters pass straight through to DesignPreferencesConnector, so no color is held
 * in this class and each call reads the connector again.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import android.graphics.Color;

import com.zalvivan.eventmanager.supportlibrary.bc.DesignPreferencesConnector;

public class DesignManager {
	private static DesignManager mInstance = null;
	
	private DesignManager()	{ }

	public static DesignManager getInstance() {
		if(null == mInstance) {
			mInstance = new DesignManager();
		}		
		return mInstance;
	}
	
	
	// text color
	public int getTextColor() {
		return DesignPreferencesConnector.getInstance().getTextColor();
	}
	

	public void setTextColor(int textColor) {
		DesignPreferencesConnector.getInstance().setTextColor(textColor);
	}

	public int getAltTextColor() {
		return DesignPreferencesConnector.getInstance().getAltTextColor();
	}
	
	public void setAltTextColor(int textColor) {
		DesignPreferencesConnector.getInstance().setAltTextColor(textColor);
	}
	
	public int getAltTextTransparentColor() {
		return DesignPreferencesConnector.getInstance().getAltTextTransparentColor();
	}
	
	public void setAltTextTransparentColor(int textColor) {
		DesignPreferencesConnector.getInstance().setAltTextTransparentColor(textColor);
	}
	
	public boolean isDarkShadow() {
		double darkness = getDarkness();
		
		// Below 0.5 means light text, which gets a dark shadow.
		if (darkness < 0.5) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getShadowColor() {
		double darkness = getDarkness();
		
		if (darkness < 0.5) {
			return Color.BLACK;
		} else {
			return Color.parseColor("#7Fffffff");
		} 
	}
	
	private double getDarkness() {
		int textColor = getTextColor();
		int r = Color.red(textColor);
	    int g = Color.green(textColor);
	    int b = Color.blue(textColor);
	    // Darkness is one minus the weighted luminance scaled to 0..1: white text (255,255,255)
	    // gives 0 and so a black shadow, while black text (0,0,0) gives 1 and the half-transparent
	    // white shadow.
	    return 1 - ( 0.299 * r + 0.587 * g + 0.114 * b)/255;
	}
}
