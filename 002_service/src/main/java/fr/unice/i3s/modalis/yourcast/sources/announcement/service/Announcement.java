package fr.unice.i3s.modalis.yourcast.sources.announcement.service;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Id;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.bson.types.ObjectId;

/**
 * This class is managing the announcements for YourCast. Specific implementations for REST services and databases
 */
@Entity
@XmlRootElement
public class Announcement extends fr.unice.i3s.modalis.yourcast.sources.announcement.sharing.Announcement {

    /**
     * The internal mongo ID for cross-references
     */
	@Id
	private ObjectId newid;

    /**
     * The empty constructor (needed by Morphia)
     */
    public Announcement() {}

    /**
     * The full constructor
     * @param id The human-readable ID of the object
     * @param title The title of the announcement
     * @param author The author (name or email) of the announcement
     * @param content The content of the announcement
     * @param img The resource URI of an associated image
     * @param start The date and time when the announcement is publishable
     * @param end The date and time when the announcement lose its purpose
     * @param target The target tag applied to the announcement
     * @param ds The datastore (ignored)
     */
    public Announcement(int id, String title, String author, String content, String img, Date start, Date end, String target, Datastore ds) {
		super(id, title, author, content, img, start, end, target);
	}

    /**
     * Synchronizes the ID (call once after save, then save again)
     */
    public void synchronizeId() {
		this.setId(newid.getInc());
	}

	protected ObjectId getNewid() {
		return newid;
	}

	protected void setNewid(ObjectId newid) {
		this.newid = newid;
	}
}
