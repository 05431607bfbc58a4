/*
 * Seeds the yourcastSources MongoDB database through Morphia with providers, source descriptions
 * and per-provider service calls, exposed as two GET endpoints under /init/ that each write a
 * different preset. Both endpoints follow one order: obtain a datastore with the three entity
 * classes mapped, save providers zone1 and zone2, save the eight static ServiceInfo constants,
 * then build and save ServiceCall objects that each point to one provider and one service info.
 * PersonalizerService reads these documents back under the same database name, so the two DB_NAME
 * constants must stay equal.
 */
package fr.unice.i3s.modalis.yourcast.personalizer.service;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.Morphia;

import fr.unice.i3s.modalis.yourcast.db.mongo.MongoDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Init database for Personnalizer Services
 * 
 *
 */
@Path("/init/")
public class PersonalizerInit {
	
	/** The DB_NAME: yourcastSources */
	private final static String DB_NAME="yourcastSources";
	/**
	 * Base address shared by the four sources served beside this application; the other four
	 * ServiceInfo constants carry their own absolute uri instead.
	 */
	private final static String DEFAULT_URL="http://localhost:8080";
	
	/**
	 * Each constant holds a name plus an args map with uri, path and, for some, a nested query map
	 * of defaults; the same instances are reused by both endpoints and by every call built here,
	 * so editing one changes both presets.
	 */
	private final static ServiceInfo ICALREADER = new ServiceInfo("IcalReader", 
			new HashMap() {{
	            put("uri", DEFAULT_URL);
	            put("path", "/fr.unice.i3s.modalis.yourcast.sources.calendar.icalreader/");
			}});
	private final static ServiceInfo ANNOUNCES = new ServiceInfo("Announces", 
			new HashMap() {{
	            put("uri", DEFAULT_URL);
	            put("path", "/fr.unice.i3s.modalis.yourcast.sources.announcement/rest/");
			}});
	private final static ServiceInfo WEATHER2 = new ServiceInfo("Weather2", 
			new HashMap() {{
	            put("uri", DEFAULT_URL);
	            put("path", "/fr.unice.i3s.modalis.yourcast.sources.forecast.weather2/rest/");
			}});
	private final static ServiceInfo PICASA = new ServiceInfo("Picasa", 
			new HashMap() {{
	            put("uri", DEFAULT_URL);
	            put("path", "/fr.unice.i3s.modalis.yourcast.sources.picturealbum.picasa/");
			}});
	private final static ServiceInfo EPHEMERIDE = new ServiceInfo("Ephemeride", 
			new HashMap() {{
	            put("uri", "http://fetedujour.fr");
	            put("path", "/api/json-saints");
			}});
	private final static ServiceInfo TWITTERTL = new ServiceInfo("TwitterTL", 
			new HashMap() {{
	            put("uri", "https://api.twitter.com");
	            put("path", "/1/statuses/user_timeline.json");
	            // Query defaults belong to the service itself, while each ServiceCall below can
	            // carry its own query map for per-call values.
	            put("query", new HashMap(){{
	            	put("include_entities", "true");
	            }});
			}});
	private final static ServiceInfo TWITTERSEARCH = new ServiceInfo("TwitterSearch",
			new HashMap() {{
	            put("uri", "http://search.twitter.com");
	            put("path", "/search.json");
	            put("query", new HashMap(){{
	            	put("include_entities", "true");
	            }});
			}});
	private final static ServiceInfo FLICKR = new ServiceInfo("FlickR",
			new HashMap() {{
	            put("uri", "http://api.flickr.com");
	            put("path", "/services/rest/");
	            put("query", new HashMap() {{
	            		put("api_key", "YOUR_FLICKR_API_KEY");
	            		put("format", "json");
	            		// Stored as the integer 1, not a string, so it reaches the document as a
	            		// number.
	            		put("nojsoncallback", 1);
	            		put("extras", "description,date_taken,owner_name,geo,tags,o_dims," +
	            				"url_sq,url_t,url_s,url_q,url_m,url_n,url_z,url_c,url_l,url_o");
	            }});
			}});
	
	/**
	 * Get a Datastore with autoload of classes
	 * 
	 * @return initialized {@link Datastore} 
	 */
	private Datastore getDatastore()
	{
		// The entity classes are mapped on the shared Morphia instance before the datastore is
		// returned, so saves and queries on these types follow their annotations for ids,
		// references and embedded lists.
		MongoDatabase md = MongoDatabase.getInstance();
		Morphia m = md.getMorphia();
		m.map(ProviderInfo.class);
		m.map(ServiceCall.class);
		m.map(ServiceInfo.class);

		return md.createOrGetDatabase(DB_NAME);
	}
	
	/**
	 * Writes the eight shared constants; both endpoints run it before saving any ServiceCall,
	 * since a call's reference to its source is stored through the referenced document's key.
	 */
	private void initServiceInfoDefault(Datastore ds) {
		ds.save(ICALREADER);
		ds.save(ANNOUNCES);
		ds.save(WEATHER2);
		ds.save(PICASA);
		ds.save(EPHEMERIDE);
		ds.save(TWITTERTL);
		ds.save(TWITTERSEARCH);
		ds.save(FLICKR);
	}
        
    /**
     * Init providers, service infos and calls only for yourcast
     * @return true
     */
    @Path("default/")
    @GET
    @Produces("application/json")
    public boolean initPersonalizerDefault() {
		Datastore ds = getDatastore();
		

		// Providers are saved first for the same reason: every ServiceCall below references one of
		// them, and in this preset only twitterGPL uses zone2.
		ProviderInfo zone1 = new ProviderInfo("zone1");
		ds.save(zone1);

		ProviderInfo zone2 = new ProviderInfo("zone2");
		ds.save(zone2);

		// service infos
		initServiceInfoDefault(ds);

		// IcalReader
		ServiceCall icalReader1 = new ServiceCall("icalreaderAll", ICALREADER,
				zone1, new ArrayList() {{
		            // Each entry of a call's parameter list is one map using the keys method,
		            // path, query and body; this one posts to the all/ sub-path with a body
		            // string.
		            add(new HashMap() {{
						put("method", "post");
		            	put("path", "all/");
		            	put("body", 
		            			"https://www.google.com/calendar/ical/CALENDAR_ID/private-PRIVATE_KEY/basic.ics"); 
		            }});
			}});
		ds.save(icalReader1);

		// Announces
		ServiceCall announcesCall = new ServiceCall("announces1",ANNOUNCES,zone1,
				null );
		// A null parameter list is kept as is; PersonalizerService's calls endpoint then maps this
		// callId to null.
		ds.save(announcesCall);

		// Ephemeride, no call parameters
		ServiceCall ephemCall = new ServiceCall("ephem1",EPHEMERIDE,zone1,  null);
		ds.save(ephemCall);
		
		// meteo Rennes
		ServiceCall weatherRennes = new ServiceCall("weatherRennes",WEATHER2,zone1, 
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
		            	put("path", "48.11/-1.68");
		            }});
				}});
		ds.save(weatherRennes);

		// twitter
		ServiceCall twitterGPL = new ServiceCall("twitterGPL",TWITTERTL,zone2,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
			            put("query", new HashMap() {{
			            	put("screen_name", "GPL2012");
			            	put("count", 10);
			            }});
		            }});
				}});
		ds.save(twitterGPL);
		
		// Picassa
		ServiceCall pictureMontana = new ServiceCall("PicasaMontana",PICASA,zone1,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
		            	put("path", "search/montana/12");
		            }});
				}});
		ds.save(pictureMontana);
		
		// Flickr
		ServiceCall flickrGPL = new ServiceCall("FlickRTest",FLICKR,zone1,
				new ArrayList() {{
		            add(new HashMap() {{
		              put("method", "get");
		              put("query", new HashMap() {{
		            	put("method", "flickr.photos.search");
		                put("text", "GPL+2012");
		                put("per_page", 10);
		              }});
		            }});
		}});
		ds.save(flickrGPL);

		// Returns true once every save has been issued; there is no path returning false.
		return true;
	}
    
    /**
     * Init providers, service infos and calls only for GDR GPL
     * @return true
     */
    @Path("gdrgpl/")
    @GET
    @Produces("application/json")
    public boolean initPersonalizerGDRGPL() {
		// Same providers and service infos as the default preset, only the set of calls differs,
		// and the callIds icalreaderAll, FlickRTest and weatherRennes repeat those of the default
		// preset.
		Datastore ds = getDatastore();
		

		ProviderInfo zone1 = new ProviderInfo("zone1");
		ds.save(zone1);

		ProviderInfo zone2 = new ProviderInfo("zone2");
		ds.save(zone2);

		// service infos
		initServiceInfoDefault(ds);

		// Twitter event GDR GPL
		ServiceCall twitterTLGPL = new ServiceCall("twitterTLGPL",TWITTERTL,zone2,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
			            put("query", new HashMap() {{
			            	put("screen_name", "GPL2012");
			            	put("count", 5);
			            }});
		            }});
				}});
		ds.save(twitterTLGPL);
		
		// Twitter Search hashtag #GPL2012
		ServiceCall twitterSearchGPL = new ServiceCall("twitterSearchGPL",TWITTERSEARCH,zone2,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
			            put("query", new HashMap() {{
			            	put("q", "#GPL2012");
			            	put("result_type", "mixed");// "recent", "popular", "mixed"
			            	put("rpp", 10);//results per page
			            }});
		            }});
				}});
		// Both zone2 calls reference different service infos, so they appear under separate
		// service names when PersonalizerService lists calls by provider and service.
		ds.save(twitterSearchGPL);

		// Announces
		ServiceCall announcesCall = new ServiceCall("announces",ANNOUNCES,zone1,
				null );
		ds.save(announcesCall);

		// Icalreader
		ServiceCall icalReaderGDRGPL = new ServiceCall("icalreaderAll",ICALREADER,zone1, 
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "post");
		                put("path", "hours/1340085600/12");
		            	put("body", 
			            		"https://www.google.com/calendar/ical/CALENDAR_ID/private-PRIVATE_KEY/basic.ics");
		            }});
		            
				}});
		// PersonalizerService builds its per-call map keyed by callId and, for a list, keeps its
		// last entry; with a one-entry list like this one, that single map is what gets returned.
		ds.save(icalReaderGDRGPL);
		
		// Flickr Search text GPL2012
		ServiceCall flickrGPL = new ServiceCall("FlickRTest",FLICKR,zone1,
				new ArrayList() {{
		            add(new HashMap() {{
		              put("method", "get");
		              put("query", new HashMap() {{
		            	put("method", "flickr.photos.search");
		                put("text", "GPL2012");
		                put("per_page", 10);
		              }});
		            }});
		}});
		ds.save(flickrGPL);
		
		// meteo Rennes
		ServiceCall weatherRennes = new ServiceCall("weatherRennes",WEATHER2,zone1,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
		            	put("path", "48.11/-1.68");
		            }});
				}});
		ds.save(weatherRennes);
		
		// Picassa GPL sponsors
		ServiceCall PicasaSponsors = new ServiceCall("PicasaSponsors",PICASA,zone1,
				new ArrayList() {{
		            add(new HashMap() {{
						put("method", "get");
		            	put("path", "album/USER_ID/ALBUM_ID/AUTH_KEY");
		            }});
				}});
		ds.save(PicasaSponsors);


		return true;
	}

}
