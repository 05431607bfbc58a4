/*
 * Holds one picture's name, description, full-size url, date, location, byte size, height, width
 * and thumbnails, all set by the constructor and only read back. The Picasa REST test reads
 * location as x latitude 48.69 and y longitude -113.72, and date as epoch milliseconds.
 */
package fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing;

import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

/**
 * A picture: its full-size url and dimensions, date, location (x latitude, y longitude) and thumbnails
 */
public class Picture {

	private String name;
	private String description;
	private String url;
	private Date date;
	private Point2D location;
	private long size;
	private int height;
	private int width;
	private List<PictureThumbnail> thumbnails;

	/**
	 * Height comes before width here, the reverse of PictureThumbnail's constructor, and since
	 * both are int a swap still compiles.
	 */
	public Picture(String name, String description, String url, Date date, Point2D location, long size,
			int height, int width, List<PictureThumbnail> thumbnails) {
		this.name = name;
		this.description = description;
		this.url = url;
		this.date = date;
		this.location = location;
		this.size = size;
		this.height = height;
		this.width = width;
		this.thumbnails = thumbnails;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public Date getDate() {
		return date;
	}

	public Point2D getLocation() {
		return location;
	}

	public long getSize() {
		return size;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public List<PictureThumbnail> getThumbnails() {
		return thumbnails;
	}
}
