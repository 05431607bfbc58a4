/*
 * Holds an album's name, its pictures and its date, set by the constructor and only read back; the
 * pictures list is kept as given, not copied.
 */
package fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing;

import java.util.Date;
import java.util.List;

/**
 * An album: its name, pictures and date
 */
public class PictureAlbum {

	private String name;
	private List<Picture> pictures;
	private Date date;

	public PictureAlbum(String name, List<Picture> pictures, Date date) {
		this.name = name;
		this.pictures = pictures;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public List<Picture> getPictures() {
		return pictures;
	}

	public Date getDate() {
		return date;
	}
}
