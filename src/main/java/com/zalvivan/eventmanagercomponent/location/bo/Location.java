/*
 * A plain venue record. Queries that read only id and name, such as
 * EventsDbConnector.getLocations, leave every other field at its default.
 */
package com.zalvivan.eventmanagercomponent.location.bo;

/**
 * A venue; detail is HTML.
 */
public class Location {
	public int id;
	public String name;
	public String image;
	public int eventCount;
	public String address;
	public String city;
	public String country;
	public String CustomMapUrl;
	public String detail;
	public int zipCode;
	public String website;
}
