/*
 * Tests the personalizer web app over HTTP against an in-memory MongoDB. A scenario is loaded
 * through init/NAME/, which must answer true. Then params/SERVICE gives that service's uri, path
 * and query, and calls/ZONE/SERVICE gives the calls one zone makes to one service, keyed by call
 * name. An unknown service or zone answers 204 with no body. Each test loads the default scenario
 * itself, so its result does not depend on which test ran first.
 */
package fr.unice.i3s.modalis.yourcast.personalizer.service;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import fr.unice.i3s.modalis.yourcast.WebAppTest;

import org.junit.BeforeClass;
import org.junit.Test;

public class PersonalizerTest extends WebAppTest {

	@BeforeClass
	public static void start() throws Exception {
		// MongoDatabase reads mongo.port when it first connects, so the free port picked here must
		// be set as a property before startWebApp.
		MongoServer mongo = new MongoServer(new MemoryBackend());
		System.setProperty("mongo.port", "" + mongo.bind().getPort());
		startWebApp();
	}

	@Test
	public void defaultScenarioGivesParamsAndCalls() throws Exception {
		assertEquals("true", call("init/default/", null).body());

		JsonNode ical = json("params/IcalReader", null);
		assertEquals("http://localhost:8080", ical.get("uri").asText());
		assertEquals("/fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader/", ical.get("path").asText());
		assertEquals("true", json("params/TwitterTL", null).at("/query/include_entities").asText());
		assertEquals(204, call("params/Unknown", null).statusCode());

		assertEquals("search/montana/12", json("calls/zone1/Picasa", null).at("/PicasaMontana/path").asText());
		// A call that has no args is still listed, with a null value.
		assertEquals("{\"announces1\":null}", call("calls/zone1/Announces", null).body());
		// A known service asked for by a zone that has no calls to it also gives 204.
		assertEquals(204, call("calls/zone9/Picasa", null).statusCode());
		assertEquals(204, call("calls/zone1/Unknown", null).statusCode());
	}

	@Test
	public void gdrGplScenarioAfterTheDefaultOneGivesItsCalls() throws Exception {
		assertEquals("true", call("init/default/", null).body());
		assertEquals("true", call("init/gdrgpl/", null).body());

		JsonNode calls = json("calls/zone2/TwitterSearch", null);
		assertEquals("#GPL2012", calls.at("/twitterSearchGPL/query/q").asText());
		assertEquals(10, calls.at("/twitterSearchGPL/query/rpp").asInt());
		assertEquals("album/USER_ID/ALBUM_ID/AUTH_KEY", json("calls/zone1/Picasa", null).at("/PicasaSponsors/path").asText());
	}
}
