/*
 * Builds a CalendarEvent from one iCalendar component. Summary, description and location are the
 * property values, and DTSTART and DTEND are copied into plain java.util.Date objects. A missing
 * property gives null instead of an exception, but a component that is not a VEvent makes the cast
 * throw ClassCastException.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader.client;

import fr.unice.i3s.modalis.yourcast.sources.calendar.sharing.CalendarEvent;

import java.util.Date;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.DateProperty;

/**
 * A CalendarEvent read from one VEVENT component
 */
public class ICalEvent extends CalendarEvent {

	public ICalEvent(Component c) {
		super(text(c.getProperty(Property.SUMMARY)), text(c.getProperty(Property.DESCRIPTION)),
				text(c.getProperty(Property.LOCATION)), date(((VEvent) c).getStartDate()),
				date(((VEvent) c).getEndDate()));
	}

	private static String text(Property p) {
		return p == null ? null : p.getValue();
	}

	private static Date date(DateProperty p) {
		return p == null ? null : new Date(p.getDate().getTime());
	}
}
