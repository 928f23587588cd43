/*
 * Plain mutable holder for one search hit, typed by a Menu.MenuType; isDivider starts false.
 */
package com.zalvivan.eventmanager.supportlibrary.bo;

public class SearchResult {
	public String id;
	public Menu.MenuType type;
	public String name;
	public String organization;
	public String description;
	public boolean isDivider = false;

}
