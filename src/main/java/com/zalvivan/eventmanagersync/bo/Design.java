package com.zalvivan.eventmanagersync.bo;

/**
 * The app's design from the database. Colours are "#RRGGBB".
 */
public class Design {
	/** HTML shown in the header of the main screen. */
	public String headerText;
	public String mainTextColor;
	public String altTextColor;
	public String micrositeImageUrl;
}
