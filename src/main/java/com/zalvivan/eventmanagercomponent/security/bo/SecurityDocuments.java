package com.zalvivan.eventmanagercomponent.security.bo;

/**
 * One document of the security screen.
 */
public class SecurityDocuments {
	public int id;
	public String name;
}
