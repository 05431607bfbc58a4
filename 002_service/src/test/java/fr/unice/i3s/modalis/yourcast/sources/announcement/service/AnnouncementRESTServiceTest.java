/*
 * Tests the announcement REST service in an embedded web app backed by an in-memory MongoDB. An
 * announcement is added by POSTing JSON to rest/add/, whose body is the new id. rest/id/ID,
 * rest/target/TARGET and rest/ read announcements back, while rest/edit/ and rest/delete/ answer
 * true or false. All tests of the class share one database, so each uses its own targets, and the
 * full listing only checks for at least two entries.
 */
package fr.unice.i3s.modalis.yourcast.sources.announcement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import fr.unice.i3s.modalis.yourcast.WebAppTest;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnnouncementRESTServiceTest extends WebAppTest {

	@BeforeClass
	public static void start() throws Exception {
		MongoServer mongo = new MongoServer(new MemoryBackend());
		System.setProperty("mongo.port", "" + mongo.bind().getPort());
		startWebApp();
	}

	/**
	 * The JSON is built by concatenation, so title and target must hold no quotes or backslashes.
	 * start is epoch milliseconds, and the returned body is the new id as text.
	 */
	private static String add(String title, String target) throws Exception {
		return call("rest/add/", "{\"title\":\"" + title + "\",\"author\":\"me\",\"start\":1340000000000,\"target\":\""
				+ target + "\"}").body();
	}

	@Test
	public void addedAnnouncementsAreListedByTargetAndId() throws Exception {
		String id = add("Welcome", "hall");
		add("Seminar", "lab");

		JsonNode one = json("rest/id/" + id, null);
		assertEquals("Welcome", one.get("title").asText());
		assertEquals(1340000000000L, one.get("start").asLong());
		assertEquals(id, one.get("id").asText());

		JsonNode hall = json("rest/target/hall", null);
		assertEquals(1, hall.size());
		assertEquals(id, hall.get(0).get("id").asText());
		assertTrue(json("rest/", null).size() >= 2);
		// The test expects id 7 to match no stored announcement, which gives 204.
		assertEquals(204, call("rest/id/7", null).statusCode());
	}

	@Test
	public void editChangesTheStoredAnnouncement() throws Exception {
		String id = add("Draft", "office");
		// Edit sends only id, title and target, and the test then checks just the two changed
		// fields.
		assertEquals("true", call("rest/edit/", "{\"id\":" + id + ",\"title\":\"Final\",\"target\":\"desk\"}").body());

		JsonNode edited = json("rest/id/" + id, null);
		assertEquals("Final", edited.get("title").asText());
		assertEquals("desk", edited.get("target").asText());
	}

	@Test
	public void deleteRemovesOnlyAKnownAnnouncement() throws Exception {
		String id = add("Old", "attic");
		assertEquals("true", call("rest/delete/", id).body());
		assertEquals(204, call("rest/id/" + id, null).statusCode());
		// Deleting the same id a second time answers false rather than failing.
		assertEquals("false", call("rest/delete/", id).body());
	}
}
