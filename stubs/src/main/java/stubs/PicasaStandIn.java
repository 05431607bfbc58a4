/*
 * Answers each request under /data/feed/ by splitting its path: an eight-part album path maps to a
 * feed file read from disk after the authkey check, and a five-part path ending in all with a q
 * parameter builds a fresh Atom feed of matching entries. Any mismatch or exception ends in an
 * empty 404, and query() is shared with the forecast server.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Picasa Web Albums, which is gone: an HTTP server (port 8081 and folder stubs/albums by
 * default) serving the Atom feed of each album from its folder, ALBUMS/USERID/ALBUMID.xml. An album with
 * a file ALBUMS/USERID/ALBUMID.authkey beside it is private: it is served only to the authkey that file holds.
 * /data/feed/api/all?q=QUERY&max-results=N gives the entries of the public albums whose title or summary
 * holds the query, at most N.
 */
public class PicasaStandIn implements HttpHandler {

	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private final File albums;

	public PicasaStandIn(File albums) {
		this.albums = albums;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
				args.length > 0 ? Integer.parseInt(args[0]) : 8081), 0);
		server.createContext("/data/feed/", new PicasaStandIn(new File(args.length > 1 ? args[1] : "stubs/albums")));
		server.start();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex);
		// /data/feed/PROJECTION/user/USERID/albumid/ALBUMID or /data/feed/api/all
		String[] path = ex.getRequestURI().getPath().split("/");
		byte[] body = null;
		try {
			if (path.length == 8 && "user".equals(path[4]) && "albumid".equals(path[6])) {
				File feed = new File(albums, path[5] + "/" + path[7] + ".xml");
				File key = authkey(feed);
				if (feed.isFile() && (!key.isFile() || Files.readString(key.toPath()).trim().equals(query.get("authkey"))))
					body = Files.readAllBytes(feed.toPath());
			} else if (path.length == 5 && "all".equals(path[4]) && query.containsKey("q")) {
				body = search(query.get("q").toLowerCase(), Integer.parseInt(query.getOrDefault("max-results", "10")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	/** @return the decoded parameters of the request's query */
	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return query;
	}

	private static File authkey(File feed) {
		return new File(feed.getPath().replaceAll("\\.xml$", ".authkey"));
	}

	private byte[] search(String q, int max) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document result = factory.newDocumentBuilder().newDocument();
		Element feed = result.createElementNS(ATOM, "feed");
		result.appendChild(feed);
		feed.appendChild(result.createElementNS(ATOM, "title")).setTextContent("Search: " + q);
		int found = 0;
		for (File user : albums.listFiles(File::isDirectory)) {
			for (File album : user.listFiles((dir, name) -> name.endsWith(".xml"))) {
				if (authkey(album).isFile())
					continue;
				NodeList entries = factory.newDocumentBuilder().parse(album).getElementsByTagNameNS(ATOM, "entry");
				for (int i = 0; i < entries.getLength() && found < max; i++) {
					Element entry = (Element) entries.item(i);
					if ((text(entry, "title") + "\n" + text(entry, "summary")).toLowerCase().contains(q)) {
						feed.appendChild(result.importNode(entry, true));
						found++;
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(out));
		return out.toByteArray();
	}

	private static String text(Element entry, String name) {
		NodeList nodes = entry.getElementsByTagNameNS(ATOM, name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
