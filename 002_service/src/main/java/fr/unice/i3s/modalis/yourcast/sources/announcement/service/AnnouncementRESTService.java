package fr.unice.i3s.modalis.yourcast.sources.announcement.service;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.Morphia;

import fr.unice.i3s.modalis.yourcast.db.mongo.MongoDatabase;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * MongoDB implementation of announcements storage
 * Applies the use of MongoDatabase (Singleton)
 */
@Path("/")
public class AnnouncementRESTService {

    private static final String DB_NAME ="yourcastAnnounces";
    private static final String SERVICE_PRODUCES ="application/json;charset=UTF-8";

    /**
     * Getting the MongoDB Morphia data mapper
     * @return the datastore object
     */
    private Datastore getDatastore() {
        MongoDatabase md = MongoDatabase.getInstance();
        Morphia m = md.getMorphia();
        m.map(Announcement.class);
        return md.createOrGetDatabase(DB_NAME);
    }

    /**
     * Getting all the announcements
     * @return all stored announcements
     */
    @GET
    @Produces(SERVICE_PRODUCES)
    public List<Announcement> getAllAnnouncements() {
        Datastore ds = getDatastore();
        return ds.find(Announcement.class).asList();
    }

    /**
     * Getting all the announcements for a target
     * @param target the target segment
     * @return the announcements with this target
     */
    @Path("target/{target}")
    @GET
    @Produces(SERVICE_PRODUCES)
    public List<Announcement> getTargetedAnnouncements(@PathParam("target") String target) {
        Datastore ds = getDatastore();
        return ds.find(Announcement.class, "target =", target).asList();
    }

    /**
     * Getting a precise announcement
     * @param id the ID of the announcement
     * @return the corresponding announcement, or null
     */
    @Path("id/{id}")
    @GET
    @Produces(SERVICE_PRODUCES)
    public Announcement getAnnounce(@PathParam("id") int id) {
        Datastore ds = getDatastore();
        return ds.find(Announcement.class, "id =", id).get();
    }

    /**
     * Adding an announcement to the server
     * @param a the final object
     * @return the new announcement ID
     */
    @Path("add/")
    @POST
    @Produces("application/json")
    @Consumes(SERVICE_PRODUCES)
    public int addAnnouncement(Announcement a) {
        Datastore ds = getDatastore();
        ds.save(a);
        a.synchronizeId();
        ds.save(a);
        return a.getId();
    }

    /**
     * Editing an announcement
     * @param a the final object
     * @return true if edited, false if no announcement has its id
     */
    @Path("edit/")
    @POST
    @Produces("application/json")
    @Consumes(SERVICE_PRODUCES)
    public boolean editAnnouncement(Announcement a) {
        Datastore ds = getDatastore();
        Announcement da = ds.find(Announcement.class, "id =", a.getId()).get();
        if (da == null) {
            return false;
        }
        a.setNewid(da.getNewid());
        ds.save(a);
        return true;
    }

    /**
     * Deleting an announcement
     * @param id the object code
     * @return true if deleted
     */
    @Path("delete/")
    @POST
    @Produces("application/json")
    @Consumes(SERVICE_PRODUCES)
    public boolean deleteAnnouncement(int id) {
        try {
            Datastore ds = getDatastore();
            ds.delete(ds.find(Announcement.class, "id =", id).get());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
