package com.zalvivan.eventmanagercomponent.event.bo;

import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.Calendar;
import java.util.List;

/**
 * An event. id is -1 for an event that is not in the database.
 */
public class Event {
	public int id;
	public String name;
	public Calendar startDate;
	public Calendar endDate;
	/** Names of the event's locations, joined with ", ". */
	public String locationList;
	public String details;
	public String image;
	public List<Location> locationBoList;
	public List<Actor> actorBoList;
	/** The group the event is listed under, its day. */
	public String group;
}
