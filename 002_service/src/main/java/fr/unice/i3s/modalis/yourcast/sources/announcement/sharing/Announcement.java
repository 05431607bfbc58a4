/*
 * Holds one announcement as a plain bean. The all-args constructor fills every field, and only id
 * has a setter, so the id can be assigned after the rest is built. The no-arg constructor leaves
 * the strings and dates null and the id 0.
 */
package fr.unice.i3s.modalis.yourcast.sources.announcement.sharing;

import java.util.Date;

/**
 * An announcement for YourCast, shared by its storage and its clients
 */
public class Announcement {

	/**
	 * Stays 0 until set; the REST tests read it back as the key of rest/id/ID.
	 */
	private int id;
	private String title;
	private String author;
	private String content;
	private String img;
	private Date start;
	private Date end;
	private String target;

	public Announcement() {
	}

	public Announcement(int id, String title, String author, String content, String img, Date start, Date end, String target) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.content = content;
		this.img = img;
		this.start = start;
		this.end = end;
		this.target = target;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	public String getTarget() {
		return target;
	}
}
