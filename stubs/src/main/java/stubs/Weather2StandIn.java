/*
 * Reads latitude and longitude from the query, writes three daily entries as JSON by hand starting
 * today, and answers 400 with an error body when uac is absent or query is missing or does not
 * parse.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

/**
 * Stand-in for the myweather2 forecast API: an HTTP server (port 8082 by default) answering
 * GET /developer/forecast.ashx?uac=KEY&query=LAT,LON&temp_unit=c|f with a three-day JSON forecast
 * for that place. Its temperatures are made up from the latitude; they are no real forecast.
 */
public class Weather2StandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
				args.length > 0 ? Integer.parseInt(args[0]) : 8082), 0);
		server.createContext("/developer/forecast.ashx", Weather2StandIn::forecast);
		server.start();
	}

	private static void forecast(HttpExchange ex) throws IOException {
		Map<String, String> query = PicasaStandIn.query(ex);
		String json;
		int status = 200;
		try {
			if (!query.containsKey("uac"))
				throw new IllegalArgumentException();
			String[] latlon = query.get("query").split(",");
			double lat = Double.parseDouble(latlon[0]);
			double lon = Double.parseDouble(latlon[1]);
			boolean fahrenheit = "f".equals(query.get("temp_unit"));
			StringBuilder days = new StringBuilder();
			for (int i = 0; i < 3; i++) {
				long max = Math.round(30 - Math.abs(lat) / 2 + i);
				long min = max - 8;
				if (fahrenheit) {
					max = Math.round(max * 1.8 + 32);
					min = Math.round(min * 1.8 + 32);
				}
				days.append(i == 0 ? "" : ",").append("{\"date\":\"").append(LocalDate.now().plusDays(i))
						.append("\",\"day_max_temp\":").append(max).append(",\"night_min_temp\":").append(min).append('}');
			}
			json = "{\"weather\":{\"location\":{\"lat\":" + lat + ",\"lon\":" + lon + "},\"temp_unit\":\""
					+ (fahrenheit ? "f" : "c") + "\",\"forecast\":[" + days + "]}}";
		} catch (RuntimeException e) {
			status = 400;
			json = "{\"error\":\"uac and query=LAT,LON are required\"}";
		}
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
