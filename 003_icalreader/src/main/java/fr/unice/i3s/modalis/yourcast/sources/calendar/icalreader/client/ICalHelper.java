/*
 * Fetches an iCalendar document over HTTP or HTTPS, parses it with ical4j and converts its VEVENT
 * components into the shared Calendar and CalendarEvent model. buildCalendar passes a null filter
 * to buildCalendarWithFilter. That method checks the protocol, reads the whole body through
 * getResourceContent, optionally filters the events and wraps them via transform. No state is kept
 * between calls.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader.client;

import fr.unice.i3s.modalis.yourcast.sources.calendar.sharing.Calendar;
import fr.unice.i3s.modalis.yourcast.sources.calendar.sharing.CalendarEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.filter.Filter;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Property;

public class ICalHelper {

	/**
	 * Wraps each component in an ICalEvent, in iteration order; an empty list gives an empty
	 * result, and the cast requires every element to be a Component.
	 */
	public static List<CalendarEvent> transform(ComponentList cList){
		List<CalendarEvent> result=new ArrayList<CalendarEvent>();
		Iterator it=cList.iterator();
		while(it.hasNext()){
			result.add(new ICalEvent((Component) it.next()));
		}
		return result;
	}
	
	public static Calendar buildCalendar(String icalurl) throws Exception{
		return buildCalendarWithFilter(icalurl, null);
	}
	
	public static Calendar buildCalendarWithFilter(String icalurl,Filter filter) throws Exception{
		URL url=new URL(icalurl);
		String protocol=url.getProtocol();
		// Only http and https pass; a file: or ftp: URL throws here, before any connection is
		// opened.
		if(!"http".equals(protocol) && !"https".equals(protocol))
			throw new MalformedURLException("Unsupported protocol: "+protocol);
		StringReader sin =new StringReader(getResourceContent(url));
		CalendarBuilder builder=new CalendarBuilder();
		net.fortuna.ical4j.model.Calendar c=builder.build(sin);
		// Name and description stay empty strings when the calendar lacks the X-WR-CALNAME or
		// X-WR-CALDESC property.
		String name="";
		Property pname=c.getProperty("X-WR-CALNAME");
		if(pname!=null)
			name=pname.getValue();
		String description="";
		Property pdesc=c.getProperty("X-WR-CALDESC");
		if(pdesc!=null)
			description=pdesc.getValue();
		// Only VEVENT components are kept, so to-dos and other component types never reach the
		// result.
		ComponentList cl=c.getComponents("VEVENT");
		// A null filter keeps every VEVENT.
		if(filter!=null)
			cl=(ComponentList) filter.filter(cl);
		List<CalendarEvent> events=transform(cl);
		return new Calendar(name, description, icalurl, events);	
	}
	
	
	
	private static String getResourceContent(URL url) throws Exception{
		 InputStream is =  url.openStream();
		 BufferedReader bread=new BufferedReader(new InputStreamReader(is));
		 String line="";
		
		 StringBuilder buff=new StringBuilder();
		 try{
		 // readLine strips line terminators, so each line is rejoined with "\n"; CRLF input comes
		 // out as LF.
		 while((line=bread.readLine())!=null){
        	 buff.append(line+"\n");
         }
		 }finally{
			 // Closing the reader in finally also closes the underlying stream when reading
			 // throws.
			 bread.close();
		 }
		 return new String(buff.toString().getBytes(), "UTF-8");
	}
}
