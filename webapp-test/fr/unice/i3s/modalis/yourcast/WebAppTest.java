package fr.unice.i3s.modalis.yourcast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;

/**
 * Runs the module's src/main/webapp, with the resources its web.xml registers, in an embedded Jetty,
 * and calls it over HTTP. Test classes of the web services extend it.
 */
public abstract class WebAppTest {

	private static Server jetty;
	protected static String base;

	protected static void startWebApp() throws Exception {
		jetty = new Server(new InetSocketAddress("localhost", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		app.setParentLoaderPriority(true);
		jetty.setHandler(app);
		jetty.start();
		base = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stopWebApp() throws Exception {
		jetty.stop();
	}

	/** GET the path, or POST the body to it as JSON when the body is not null */
	protected static HttpResponse<String> call(String path, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (body != null)
			request.header("Content-Type", "application/json").POST(BodyPublishers.ofString(body));
		return HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString());
	}

	protected static JsonNode json(String path, String body) throws Exception {
		return new ObjectMapper().readTree(call(path, body).body());
	}
}
