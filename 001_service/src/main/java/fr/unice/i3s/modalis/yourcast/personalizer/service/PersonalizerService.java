package fr.unice.i3s.modalis.yourcast.personalizer.service;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.Morphia;
import com.google.code.morphia.query.Query;

import fr.unice.i3s.modalis.yourcast.db.mongo.MongoDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Access to personnalize scenarios
 * 
 *
 */
@Path("/")
public class PersonalizerService {
	
	/** The DB_NAME: yourcastSources */
	private final static String DB_NAME="yourcastSources";
	
	/**
	 * Get a Datastore with autoload of classes
	 * 
	 * @return initialized {@link Datastore} 
	 */
	private Datastore getDatastore()
	{
		MongoDatabase md = MongoDatabase.getInstance();
		Morphia m = md.getMorphia();
		m.map(ProviderInfo.class);
		m.map(ServiceCall.class);
		m.map(ServiceInfo.class);

		return md.createOrGetDatabase(DB_NAME);
	}
        
    /**
     * Get the args of a ServiceInfo
     * 
     * @param name the name of the servInfo
     * @return the args, or null if the service is unknown
     */
    @Path("params/{servname}")
    @GET
    @Produces("application/json")
    public Map getParamService(@PathParam("servname") String name) {
    	Datastore ds = getDatastore();
    	
    	Query<ServiceInfo> qserv = ds.find(ServiceInfo.class, "name = ", name);
        ServiceInfo serv = qserv.get();
        if (serv != null)
        	return serv.getArgs();

    	return null;
	}
    /**
     * Get the call parameters of a ServiceInfo for a provider, by call id
     * 
     * @param providerName the name of the provider
     * @param name the name of the servInfo
     * @return the parameters by call id, or null if the provider or service is unknown
     */
    @Path("calls/{provname}/{servname}")
    @GET
    @Produces("application/json")
    public Map getParamService(@PathParam("provname") String providerName, 
    		@PathParam("servname") String name) {
    	Datastore ds = getDatastore();
    	Map result = new HashMap();

    	Query<ProviderInfo> qprov = ds.find(ProviderInfo.class, "name = ", providerName);
        ProviderInfo prov = qprov.get();
        if (prov == null)
        	return null;
        
    	Query<ServiceInfo> qserv = ds.find(ServiceInfo.class, "name = ", name);
        ServiceInfo service = qserv.get();
        if (service == null)
        	return null;

        Query<ServiceCall> q = ds.createQuery(ServiceCall.class);
        q = q.field("provider").equal(prov);
        q = q.field("source").equal(service);
        for (Iterator iterator = q.iterator(); iterator.hasNext();) {
			ServiceCall call = (ServiceCall) iterator.next();
			String callId = call.getCallId();
			if (call.getParameters() != null) {
				for (Iterator iterator2 = call.getParameters().iterator(); iterator2.hasNext();) {
					Object obj = iterator2.next();
					result.put(callId, obj);
				}
			} else
				result.put(callId, null);
		}
    	
    	return result;
    }
    
}
