/*
 * Holds a thumbnail's url, width and height; unlike Picture, its constructor takes width before
 * height.
 */
package fr.unice.i3s.modalis.yourcast.sources.picturealbum.sharing;

/**
 * A thumbnail of a picture
 */
public class PictureThumbnail {

	private String url;
	private int width;
	private int height;

	public PictureThumbnail(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
