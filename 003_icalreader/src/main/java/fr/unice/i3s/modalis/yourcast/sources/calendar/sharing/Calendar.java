/*
 * Holds a calendar's name, description, source url and events, set once by the constructor and
 * only read through getters. The events list is kept as given, not copied. The reader test expects
 * these values as the JSON fields name, description, url and events.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.sharing;

import java.util.List;

/**
 * A calendar: its name, description, url and events
 */
public class Calendar {

	private String name;
	private String description;
	private String url;
	private List<CalendarEvent> events;

	public Calendar(String name, String description, String url, List<CalendarEvent> events) {
		this.name = name;
		this.description = description;
		this.url = url;
		this.events = events;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public List<CalendarEvent> getEvents() {
		return events;
	}
}
