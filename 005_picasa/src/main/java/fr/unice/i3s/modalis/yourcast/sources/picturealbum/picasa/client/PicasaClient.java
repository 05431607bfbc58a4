package fr.unice.i3s.modalis.yourcast.sources.picturealbum.picasa.client;

import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.geo.Point;
import com.google.gdata.data.media.mediarss.MediaContent;
import com.google.gdata.data.media.mediarss.MediaThumbnail;
import com.google.gdata.data.photos.AlbumFeed;
import com.google.gdata.data.photos.PhotoEntry;
import com.google.gdata.util.ServiceException;

import fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing.Picture;
import fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing.PictureAlbum;
import fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing.PictureThumbnail;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wraps one PicasawebService, so every album or search read by this client uses the same service
 * instance and client name.
 */
public class PicasaClient 
{
  PicasawebService myService = new PicasawebService("yourcast-client");
  
  /**
   * Return a PictureAlbum from an URL (public/private), search query
   * or general search query
   * @param url feed URL to read
   * @return the album built from the feed
   * @throws IOException 
   * @throws ServiceException 
   */
  public PictureAlbum getPictureFromUrl(String url) throws IOException, ServiceException
  {
    // A malformed URL throws MalformedURLException, which is an IOException, so callers see it
    // like any other read failure.
    URL feedUrl = new URL(url);
    AlbumFeed feed = myService.getFeed(feedUrl, AlbumFeed.class);
    
    List<Picture> pictures = new ArrayList<Picture>(); //Create our Picture's list
    
    for (PhotoEntry photo : feed.getPhotoEntries()) 
    {
      String name = photo.getTitle().getPlainText();
      String description = photo.getDescription().getPlainText();
      Date date = photo.getTimestamp();
      Point2D localisation = convertGoogleLocalisationInP2D(photo.getGeoLocation());
      // Only the first media content is used for the full-size URL and dimensions; an entry with
      // no media content makes get(0) throw.
      MediaContent mc = photo.getMediaContents().get(0);
      long size = 0;
      int height = mc.getHeight();
      int width = mc.getWidth();
      String urlpic = mc.getUrl();
      List<PictureThumbnail> thumbs = new ArrayList<PictureThumbnail>();
      for(MediaThumbnail mt : photo.getMediaThumbnails())
      {
        String urlthumb = mt.getUrl();
        int widthThumb = mt.getWidth();
        int heightThumb = mt.getHeight();
        // Thumbnails keep the order the feed lists them in.
        thumbs.add(new PictureThumbnail(urlthumb, widthThumb, heightThumb));
      }
      
      pictures.add( new Picture(name, description, urlpic, date, localisation, size, height, width, thumbs) );
    }
    
    String albumName = feed.getTitle().getPlainText();
    Date dateAlbum = feed.getDate();
    
    PictureAlbum result = new PictureAlbum(albumName, pictures, dateAlbum);
    
    return result;
  }

  /**
   * Convert a Google point class to a Point2D java Class
   * @param localisation Google point, may be null
   * @return the point as latitude/longitude, or null
   */
  public static Point2D convertGoogleLocalisationInP2D(Point localisation) 
  {
    if(localisation != null)
    {
      // x holds the latitude and y the longitude, so readers must not take x as longitude.
      return new Point2D.Double(localisation.getLatitude(), localisation.getLongitude());
    }
    else
    {
      return null;
    }
  }
}
