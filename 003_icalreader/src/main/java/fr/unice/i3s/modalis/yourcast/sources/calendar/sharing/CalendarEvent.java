/*
 * Holds one event's summary, description, location, start and end, set once by the constructor
 * with no setters. Any of them may be null, since ICalEvent passes null for a missing property.
 * The reader service's JSON carries start and end as epoch milliseconds.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.sharing;

import java.util.Date;

/**
 * An event of a calendar
 */
public class CalendarEvent {

	private String summary;
	private String description;
	private String location;
	private Date start;
	private Date end;

	public CalendarEvent(String summary, String description, String location, Date start, Date end) {
		this.summary = summary;
		this.description = description;
		this.location = location;
		this.start = start;
		this.end = end;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getLocation() {
		return location;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}
}
