/*
 * Immutable serializable menu entry holding an id, a MenuType, a value string and two icon
 * strings, all set once by the constructor.
 */
package com.zalvivan.eventmanager.supportlibrary.bo;

import android.os.Bundle;

import java.io.Serializable;

public class Menu implements Serializable {
	private static final long serialVersionUID = 5853168244473030544L;

	public final Integer id;
	public final MenuType menuType;
	public final String value;
    public final String defaultIcon;
    public final String icon;

	public static enum MenuType {
		event, actor, info, location, music, myevent, news, photo, security, social, sponsor, video, custom, settings, search, share, feedback
	}


	/**
	 * The icon argument comes before defaultIcon here, the reverse of the field order, so callers
	 * must pass them in this order.
	 */
	public Menu(Integer id, MenuType menuType, String value, String icon, String defaultIcon, Bundle localizations) {
		this.id = id;
		this.menuType = menuType;
		this.value = value;
        this.defaultIcon = defaultIcon;
        this.icon = icon;
	}


}
