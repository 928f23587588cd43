/*
 * Reads and stores the microsite URL and image through MicrositePreferencesConnector, filling the
 * URL's language placeholder from the device locale.
 */
package com.zalvivan.eventmanager.supportlibrary.bl;

import com.zalvivan.eventmanager.supportlibrary.bc.MicrositePreferencesConnector;

import java.util.Locale;

public class MicrositeManager {
	private static MicrositeManager mInstance = null;
	
	private MicrositeManager()	{ }

	public static MicrositeManager getInstance() {
		if(null == mInstance) {
			
			mInstance = new MicrositeManager();
		}		
		return mInstance;
	}	
			
	public String getMicrositeUrl() {
		String url = MicrositePreferencesConnector.getInstance().getMicrositeUrl();
		// The first two characters of the default locale pick the language, e.g. "de_DE" gives
		// "de"; anything other than de, es or hu, such as "fr_FR", becomes en, and every {LANG}
		// occurrence in the URL is replaced.
		String lang = Locale.getDefault().toString().substring(0, 2);
		if (lang.equals("de"))
		{
			url = url.replace("{LANG}", "de");
		}
		else if (lang.equals("es"))
		{
			url = url.replace("{LANG}", "es");
		}		
		else if (lang.equals("hu"))
		{
			url = url.replace("{LANG}", "hu");
		}		
		else 
		{
			url = url.replace("{LANG}", "en");
		}
		
		return url;
	}	

	public void setMicrositeUrl(String value) {
		MicrositePreferencesConnector.getInstance().setMicrositeUrl(value);
	}	


	
	public String getMicrositeImage() {
		return MicrositePreferencesConnector.getInstance().getMicrositeImage();
	}	

	public void setMicrositeImage(String value) {
		MicrositePreferencesConnector.getInstance().setMicrositeImage(value);
	}	
}
