/*
 * Checks Weather2Client against a local HTTP server named by the weather2.host property. The query
 * it sends must carry the key, json output, Celsius and LAT,LON, and a body of over 3000
 * characters sent chunked must come back whole.
 */
package fr.unice.i3s.modalis.yourcast.sources.forecast.weather2.client;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class Weather2ClientTest {

	@Test
	public void getForecastAsksForThePlaceAndReadsALongChunkedBody() throws Exception {
		final String forecast = "{\"forecast\":\"" + "sunny ".repeat(500) + "\"}";
		// A one-slot array, because the handler lambda can only capture effectively final locals
		// yet must hand back the query.
		final String[] asked = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/developer/forecast.ashx", ex -> {
			asked[0] = ex.getRequestURI().getQuery();
			ex.sendResponseHeaders(200, 0); // length 0: sent chunked
			ex.getResponseBody().write(forecast.getBytes());
			ex.close();
		});
		server.start();
		System.setProperty("weather2.host", "localhost:" + server.getAddress().getPort());
		try {
			assertEquals(forecast, new Weather2Client("KEY").getForecast(43.7, 7.25));
			assertEquals("uac=KEY&output=json&temp_unit=c&query=43.7,7.25", asked[0]);
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server running.
			server.stop(0);
		}
	}
}
