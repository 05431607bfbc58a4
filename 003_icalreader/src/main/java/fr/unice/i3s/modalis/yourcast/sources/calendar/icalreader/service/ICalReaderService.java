/*
 * Exposes POST endpoints that take an iCalendar URL as the request body and return the resulting
 * calendar as JSON, either whole or limited to a time window. Each windowed endpoint builds a
 * start time and an ical4j Dur, then calls getEventFromTodayUntilURL, which turns them into a
 * PeriodRule filter for ICalHelper. The start is the current time unless a path segment supplies a
 * Unix timestamp in seconds. The resource holds no state.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader.service;

import fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader.client.ICalHelper;
import fr.unice.i3s.modalis.yourcast.sources.calendar.sharing.Calendar;

import java.util.Date;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import net.fortuna.ical4j.filter.Filter;
import net.fortuna.ical4j.filter.PeriodRule;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.Period;

@Path("/")
public class ICalReaderService {

	private final static String SERVICE_PRODUCES="application/json;charset=UTF-8";
	
	@Path("all/")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getAllContent(String url) throws Exception{
		return ICalHelper.buildCalendar(url);
	}
	
	/**
	 * Builds a Period running from begin for the given duration, and keeps only the events that
	 * PeriodRule matches against that period.
	 */
	private Calendar getEventFromTodayUntilURL(String url,java.util.Calendar begin,Dur duration) throws Exception{
		Period period=new Period(new DateTime(begin.getTime()), duration);
		Filter filter=new Filter(new PeriodRule(period));
		return ICalHelper.buildCalendarWithFilter(url, filter);
	}
	
  
	@Path("days/{n}")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getNDaysURL(String url,@PathParam("n") int n) throws Exception{
		// Current instant in the default time zone and locale, used as the window start.
		java.util.Calendar today=java.util.Calendar.getInstance();
		// Dur arguments are days, hours, minutes, seconds, so this window spans n days.
		Dur duration=new Dur(n,0,0,0);
		return getEventFromTodayUntilURL(url,today,duration);
	}
	
    
    @Path("days/{debut}/{n}")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getNDaysURLFrom(String url,@PathParam("debut") int debut,@PathParam("n") int n) throws Exception{
		java.util.Calendar today=java.util.Calendar.getInstance();
		// debut is in seconds and is multiplied as a long; debut 86400 gives 86,400,000 ms, one
		// day after the epoch.
		Date date=new Date(debut*1000L);
		today.setTime(date);
		Dur duration=new Dur(n,0,0,0);
		return getEventFromTodayUntilURL(url,today,duration);
	}
    
    @Path("hours/{debut}/{n}")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getNHoursURLFrom(String url,@PathParam("debut") long debut,@PathParam("n") int n) throws Exception{
		java.util.Calendar today=java.util.Calendar.getInstance();
		Date date=new Date(debut*1000);
		today.setTime(date);
		// The hours argument is set, so n=3 gives a window of three hours from debut.
		Dur duration=new Dur(0,n,0,0);
		return getEventFromTodayUntilURL(url,today,duration);
	}
    
    
    
	@Path("today/")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getTodayURL(String url) throws Exception{
	    // "Today" means the next 24 hours from now, not the calendar day: a call at 15:00 covers
	    // until 15:00 the next day.
	    return getNDaysURL(url, 1);
	}
	
	
	@Path("hours/{n}")
	@POST
	@Produces(SERVICE_PRODUCES)
	public Calendar getNHoursURL(String url,@PathParam("n") int n) throws Exception{
	    java.util.Calendar today=java.util.Calendar.getInstance();
	    // Same window as the days endpoint but measured in hours, starting at the current instant.
	    Dur duration=new Dur(0,n,0,0);
	    return getEventFromTodayUntilURL(url,today,duration);
	}


}
