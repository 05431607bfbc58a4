/*
 * Tests the iCal reader web service against a calendar served by a local HTTP server, whose URL
 * each request sends as its POST body. The calendar has three one-hour events: Now, which began
 * ten minutes before the class started; Tomorrow, a day later; and GPL, fixed at 1340092800000 ms.
 * all/ returns every event. hours/N and days/N keep the events overlapping the next N hours or
 * days from now, and hours/SECONDS/N and days/SECONDS/N start that window at a Unix time in
 * seconds.
 */
package fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader.service;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import fr.unice.i3s.modalis.yourcast.WebAppTest;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class ICalReaderServiceTest extends WebAppTest {

	private static String ics;

	private static String event(String summary, long start) {
		// The times are written in UTC form with a trailing Z, so the formatter must use UTC or
		// they would shift by the machine's offset.
		SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// UID and DTSTAMP are required in a VEVENT by RFC 5545; DTEND is one hour (3600000 ms)
		// after DTSTART.
		return "BEGIN:VEVENT\nUID:" + summary + "\nDTSTAMP:20120101T000000Z\nDTSTART:" + utc.format(new Date(start))
				+ "\nDTEND:" + utc.format(new Date(start + 3600000)) + "\nSUMMARY:" + summary
				+ "\nDESCRIPTION:About " + summary + "\nLOCATION:Room 1\nEND:VEVENT\n";
	}

	@BeforeClass
	public static void start() throws Exception {
		long now = System.currentTimeMillis();
		byte[] calendar = ("BEGIN:VCALENDAR\nVERSION:2.0\nPRODID:-//test//EN\nX-WR-CALNAME:Lab\nX-WR-CALDESC:Lab events\n"
				+ event("Now", now - 600000) + event("Tomorrow", now + 86400000) + event("GPL", 1340092800000L)
				+ "END:VCALENDAR\n").replace("\n", "\r\n").getBytes("UTF-8");
		// Port 0 lets the system pick a free port, and the handler answers every request with the
		// same calendar bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/cal.ics", ex -> {
			ex.sendResponseHeaders(200, calendar.length);
			ex.getResponseBody().write(calendar);
			ex.close();
		});
		server.start();
		ics = "http://localhost:" + server.getAddress().getPort() + "/cal.ics";
		startWebApp();
	}

	private static String summaries(JsonNode calendar) {
		StringBuilder s = new StringBuilder();
		for (JsonNode e : calendar.get("events"))
			s.append(e.get("summary").asText()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void allGivesTheCalendarAndEveryEvent() throws Exception {
		JsonNode calendar = json("all/", ics);
		assertEquals("Lab", calendar.get("name").asText());
		assertEquals("Lab events", calendar.get("description").asText());
		assertEquals(ics, calendar.get("url").asText());
		assertEquals("Now Tomorrow GPL", summaries(calendar));
		JsonNode gpl = calendar.at("/events/2");
		assertEquals("About GPL", gpl.get("description").asText());
		assertEquals("Room 1", gpl.get("location").asText());
		assertEquals(1340092800000L, gpl.get("start").asLong());
		assertEquals(1340096400000L, gpl.get("end").asLong());
	}

	@Test
	public void windowsFromNowKeepOnlyTheEventsOverlappingThem() throws Exception {
		// Now began 10 minutes ago, so it overlaps the next 2 hours, while Tomorrow starts 24
		// hours ahead; 3 days holds both, but GPL lies in 2012.
		assertEquals("Now", summaries(json("hours/2", ics)));
		assertEquals("Now Tomorrow", summaries(json("days/3", ics)));
	}

	@Test
	public void windowsFromAGivenTimeKeepOnlyTheEventsOverlappingThem() throws Exception {
		// 1340085600 s is 7200 s before GPL's start at 1340092800 s, so a 12-hour window holds it.
		// The 2-day window starting at 1340179200 s begins 82800 s after GPL's end at 1340096400
		// s, so it is empty.
		assertEquals("GPL", summaries(json("hours/1340085600/12", ics)));
		assertEquals("", summaries(json("days/1340179200/2", ics)));
	}

	@Test
	public void aFileUrlIsRefused() throws Exception {
		// A file: URL is expected to fail with 500 instead of the service reading a local file.
		assertEquals(500, call("all/", "file:///etc/hostname").statusCode());
	}
}
