package fr.unice.i3s.modalis.yourcast.sources.picturealbum.picasa.rest;

import com.google.gdata.util.ServiceException;

import fr.unice.i3s.modalis.yourcast.sources.picturealbum.picasa.client.PicasaClient;
import fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing.PictureAlbum;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/")
public class PicasaRestService 
{
  private static final int LIMIT_DEFAULT = 10;
  /** Picasa Web Albums, or the server that the system property picasa.url names */
  private static final String PICASA_URL = System.getProperty("picasa.url", "https://picasaweb.google.com");
  /**
   * One static client is shared by every request this resource handles.
   */
  private static final PicasaClient pc = new PicasaClient();
  
  /**
   * @return URL to get Public Album from Picasa
   */
  private String getURLPublicAlbum(String userid, String albumid)
  {
    StringBuilder url = new StringBuilder();
    url.append(PICASA_URL).append("/data/feed/base/user/").append(userid).append("/albumid/").append(albumid);
    
    return url.toString();
  }
  
  /**
   * @return URL to get Private Album from Picasa
   */
  private String getURLPrivateAlbum(String userid, String albumid, String authkey)
  {
    StringBuilder url = new StringBuilder(getURLPublicAlbum(userid, albumid));
    // Example: user u, album a, key k gives .../user/u/albumid/a?authkey=k.
    url.append("?authkey=").append(authkey);
    
    return url.toString();
  }
  
  /**
   * @return URL to get Pictures result from a search query on Picasa
   */
  private String getURLQuery(String query, int limit)
  {
    // The query is encoded so it cannot add its own parameters to the URL
    String encodedQuery = query;
    // A null query is not encoded, and StringBuilder.append then writes it as the text "null".
    if(query != null)
    {
      try
      {
        // For example, "red car" becomes "red+car". UTF-8 is always supported by Java, so the
        // catch never runs.
        encodedQuery = URLEncoder.encode(query, "UTF-8");
      }
      catch(UnsupportedEncodingException e)
      {
        encodedQuery = query;
      }
    }
    StringBuilder url = new StringBuilder();
    // Example: query cats with limit 10 gives .../all?q=cats&max-results=10.
    url.append(PICASA_URL).append("/data/feed/api/all?q=").append(encodedQuery).append("&max-results=").append(limit);
    
    return url.toString();
  }
  
  /**
   * Call the Picasa client to return a PictureAlbum from an URL
   */
  private PictureAlbum getAlbumFromUrl(String url)
  {
    // Read failures are printed and answered with 502 Bad Gateway.
    PictureAlbum pa = null;
    try 
    {
      pa = pc.getPictureFromUrl(url);
    } 
    catch(IOException e) 
    {
      e.printStackTrace();
      throw new WebApplicationException(e, Response.Status.BAD_GATEWAY);
    } 
    catch(ServiceException e) 
    {
      e.printStackTrace();
      throw new WebApplicationException(e, Response.Status.BAD_GATEWAY);
    }
    
    return pa;
  }

  /**
   * Return a public album from its userid and albumid
   */
  @Path("album/{userid}/{albumid}")
  @GET
  @Produces({ MediaType.APPLICATION_JSON })
  public PictureAlbum getPublicAlbum(@PathParam("userid") String userid, @PathParam("albumid")String albumid) 
  {  
    String url = getURLPublicAlbum(userid, albumid);
    System.out.println("URL :" + url);
    
    return getAlbumFromUrl(url);
  }
  
  /**
   * Return a private album from its userid, albumid and authkey
   */
  @Path("album/{userid}/{albumid}/{authkey}")
  @GET
  @Produces({ MediaType.APPLICATION_JSON })
  public PictureAlbum getPrivateAlbum(@PathParam("userid") String userid, @PathParam("albumid")String albumid, @PathParam("authkey")String authkey) 
  {  
    String url = getURLPrivateAlbum(userid, albumid, authkey);
    // The authkey is left out of the log
    System.out.println("URL :" + getURLPublicAlbum(userid, albumid));
    
    return getAlbumFromUrl(url);
  }
  
  /**
   * Return the list of Pictures from a search query
   */
  @Path("search/{query}")
  @GET
  @Produces({ MediaType.APPLICATION_JSON })
  public PictureAlbum getPicturesFromQuery(@PathParam("query")String query)
  {
    // Searches without an explicit limit return at most LIMIT_DEFAULT (10) pictures.
    String url = getURLQuery(query, LIMIT_DEFAULT);
    
    return getAlbumFromUrl(url);
  }
  
  /**
   * Return the list of Pictures from a search query 
   * defining max-limit of results
   */
  @Path("search/{query}/{limit}")
  @GET
  @Produces({ MediaType.APPLICATION_JSON })
  public PictureAlbum getPicturesFromQueryWithLimit(@PathParam("query")String query, @PathParam("limit")int limit)
  {
    // A limit segment that is not an integer is rejected by JAX-RS before this method runs.
    String url = getURLQuery(query, limit);
    
    return getAlbumFromUrl(url);
  }
}
