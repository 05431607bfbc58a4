/*
 * Fetches a weather forecast for a latitude and longitude over HTTP and returns the response body
 * as text. The constructor stores the key, output format and temperature unit in a shared
 * parameter list. Each request copies that list, adds its own pairs, encodes them as a UTF-8 query
 * string and sends a GET through a fresh client that is shut down afterwards.
 */
package fr.unice.i3s.modalis.yourcast.sources.forecast.weather2.client;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Weather2Client {

	/**
	 * Read once when the class loads, so changing the system property later has no effect on this
	 * class.
	 */
	private static final String	 HOST = System.getProperty("weather2.host", "www.myweather2.com");
	private static final String	 SERVICE = "/developer/forecast.ashx";
	private static final String	 API_KEY = "YOUR_API_KEY";
	private static final String	 OUTPUT_FORMAT = "json";
	private static final String	 TEMP_UNIT = "c";
	/**
	 * Filled only by the constructor and copied per request, so its three entries stay fixed for
	 * the client's lifetime.
	 */
	private List<NameValuePair> qparams = new ArrayList<NameValuePair>();
	
	public Weather2Client(String apikey){
		this.qparams.add(new BasicNameValuePair("uac", apikey));
		this.qparams.add(new BasicNameValuePair("output", OUTPUT_FORMAT));
		this.qparams.add(new BasicNameValuePair("temp_unit", TEMP_UNIT));
	}
	
	public Weather2Client(){
		this(API_KEY);
	}
	
	/**
	 * Builds a URI from the shared parameters plus four fixed pairs; nothing is sent.
	 */
	public URI createURI() throws URISyntaxException{
        List<NameValuePair> params = new ArrayList<NameValuePair>(qparams);
        params.add(new BasicNameValuePair("q", "httpclient"));
        params.add(new BasicNameValuePair("btnG", "Google Search"));
        params.add(new BasicNameValuePair("aq", "f"));
        params.add(new BasicNameValuePair("oq", null));
		return URIUtils.createURI(
			"http", 
			HOST, 
			-1,
			SERVICE,
			URLEncodedUtils.format(params, "UTF-8"),
			null);
	}
	
	public String getForecast(double lat, double lon) throws URISyntaxException, ClientProtocolException, IOException{
		// per-request copy so repeated calls don't accumulate "query" parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>(qparams);
		// Double concatenation gives for example 43.7 and 7.25 as "43.7,7.25"; encoding turns the
		// comma into %2C.
		params.add(new BasicNameValuePair("query",""+lat+","+lon));
		URI uri = URIUtils.createURI(
			"http", 
			HOST, 
			-1,
			SERVICE,
			URLEncodedUtils.format(params, "UTF-8"),
			null);
		String res = "";
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(uri);
        try {
        HttpResponse response = httpclient.execute(httpget);
        HttpEntity entity = response.getEntity();

        // the whole body is read, whatever its length
        if (entity != null) {
            res = EntityUtils.toString(entity);
        }
        } finally {
            // Runs even when execute or reading throws, releasing the connections of this per-call
            // client.
            httpclient.getConnectionManager().shutdown();
        }
        
        // Returns an empty string when the response has no entity.
        return res;
	}
	
}
