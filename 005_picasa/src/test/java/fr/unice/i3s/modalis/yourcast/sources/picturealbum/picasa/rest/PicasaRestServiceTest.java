/*
 * Tests the Picasa REST service against a local server imitating the feed API. Every request under
 * /data/feed/ gets the same one-entry Atom feed, and its URI is kept in asked so tests can check
 * what the service requested. An album whose URI holds /albumid/private is served only when the
 * URI ends with ?authkey=k, and gets 404 otherwise. album/USER/ALBUM, album/USER/ALBUM/KEY and
 * search/QUERY[/MAX] must turn that feed into PictureAlbum and Picture JSON.
 */
package fr.unice.i3s.modalis.yourcast.sources.picturealbum.picasa.rest;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import fr.unice.i3s.modalis.yourcast.WebAppTest;

import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

public class PicasaRestServiceTest extends WebAppTest {

	/**
	 * The timestamps 1340092800000 (album) and 1340000000000 (photo) are epoch ms. The gml:pos
	 * pair is latitude then longitude, media:content gives the full 1600x1200 size and
	 * media:thumbnail a 72x54 thumbnail.
	 */
	private static final String FEED = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gphoto='http://schemas.google.com/photos/2007'"
			+ " xmlns:media='http://search.yahoo.com/mrss/' xmlns:georss='http://www.georss.org/georss' xmlns:gml='http://www.opengis.net/gml'>"
			+ "<id>a</id><updated>2012-06-19T08:00:00Z</updated><title>Montana</title><gphoto:timestamp>1340092800000</gphoto:timestamp>"
			+ "<entry><id>a/1</id><updated>2012-06-18T06:13:20Z</updated>"
			+ "<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/photos/2007#photo'/>"
			+ "<title>Lake</title><summary>Glacier park</summary><gphoto:timestamp>1340000000000</gphoto:timestamp>"
			+ "<media:group><media:content url='http://p/lake.jpg' type='image/jpeg' medium='image' width='1600' height='1200'/>"
			+ "<media:thumbnail url='http://p/lake-s72.jpg' width='72' height='54'/></media:group>"
			+ "<georss:where><gml:Point><gml:pos>48.69 -113.72</gml:pos></gml:Point></georss:where></entry></feed>";
	/**
	 * Static because the handler lambda sets it on the server's thread; it holds only the last
	 * request, so each test checks it right after its own call.
	 */
	private static String asked;

	@BeforeClass
	public static void start() throws Exception {
		HttpServer picasa = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		picasa.createContext("/data/feed/", ex -> {
			asked = ex.getRequestURI().toString();
			boolean privateAlbum = asked.contains("/albumid/private");
			byte[] feed = FEED.getBytes("UTF-8");
			// Without exactly this key the server answers 404, and the length -1 means no body.
			if (privateAlbum && !asked.endsWith("?authkey=k")) {
				ex.sendResponseHeaders(404, -1);
			} else {
				// Set before sendResponseHeaders, after which the JDK server no longer lets
				// headers change.
				ex.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
				ex.sendResponseHeaders(200, feed.length);
				ex.getResponseBody().write(feed);
			}
			ex.close();
		});
		picasa.start();
		System.setProperty("picasa.url", "http://localhost:" + picasa.getAddress().getPort());
		startWebApp();
	}

	@Test
	public void publicAlbumGivesItsPictures() throws Exception {
		JsonNode album = json("album/u/a", null);
		// A public album is fetched from the base projection with no authkey parameter.
		assertEquals("/data/feed/base/user/u/albumid/a", asked);
		assertEquals("Montana", album.get("name").asText());
		assertEquals(1340092800000L, album.get("date").asLong());
		JsonNode picture = album.at("/pictures/0");
		assertEquals("Lake", picture.get("name").asText());
		assertEquals("Glacier park", picture.get("description").asText());
		assertEquals("http://p/lake.jpg", picture.get("url").asText());
		assertEquals(1600, picture.get("width").asInt());
		assertEquals(1200, picture.get("height").asInt());
		assertEquals(1340000000000L, picture.get("date").asLong());
		assertEquals(48.69, picture.at("/location/x").asDouble(), 0);
		assertEquals(-113.72, picture.at("/location/y").asDouble(), 0);
		assertEquals("http://p/lake-s72.jpg", picture.at("/thumbnails/0/url").asText());
		assertEquals(54, picture.at("/thumbnails/0/height").asInt());
	}

	@Test
	public void privateAlbumNeedsItsKey() throws Exception {
		assertEquals("Lake", json("album/u/private/k", null).at("/pictures/0/name").asText());
		// The wrong key gets 404 from the feed, which the service is expected to report as 502.
		assertEquals(502, call("album/u/private/wrong", null).statusCode());
	}

	@Test
	public void searchAsksForTheQueryAndTheLimit() throws Exception {
		// The path's %20 reaches the feed as + in q, and max-results is 10 when the path gives no
		// limit.
		assertEquals(1, json("search/red%20lake", null).get("pictures").size());
		assertEquals("/data/feed/api/all?q=red+lake&max-results=10", asked);
		json("search/lake/3", null);
		assertEquals("/data/feed/api/all?q=lake&max-results=3", asked);
	}
}
