package com.zalvivan.eventmanager.sociallibrary.foursquare.bo;

/**
 * One venue of a Foursquare venue search, filled by Gson: the field names are the JSON keys.
 */
public class FourSquareVenue {
	public String name;
	public VenueLocation location;
	public String icon;

	/**
	 * Where the venue is; distance is in metres.
	 */
	public static class VenueLocation {
		public String address;
		public String city;
		public String postalCode;
		public int distance;
	}
}
