package com.zalvivan.eventmanagercomponent.actor.bo;

/**
 * A performer or speaker; details is HTML.
 */
public class Actor {
	public int id;
	public String name;
	public String image;
	public String details;
	public String organization;
	public String position;
	public String email;
	public String phone;
	public String url;
}
