package com.zalvivan.eventmanagercomponent.sponsor.bo;

/**
 * A sponsor; detail is HTML.
 */
public class Sponsor {
	public int id;
	public String name;
	public String image;
	public String detail;
	public String email;
	public String phone;
	public String website;
}
