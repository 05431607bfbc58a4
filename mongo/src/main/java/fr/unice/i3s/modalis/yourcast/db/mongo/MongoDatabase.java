package fr.unice.i3s.modalis.yourcast.db.mongo;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.Morphia;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import java.net.UnknownHostException;

/**
 * One connection to MongoDB and one Morphia mapper (Singleton) shared by the services.
 * The server is localhost:27017 unless the system properties mongo.host or mongo.port name another.
 */
public class MongoDatabase {

	private static MongoDatabase instance;

	private final Morphia morphia = new Morphia();
	private final MongoClient mongo;

	private MongoDatabase() throws UnknownHostException {
		mongo = new MongoClient(new ServerAddress(System.getProperty("mongo.host", "localhost"),
				Integer.getInteger("mongo.port", 27017)));
	}

	public static synchronized MongoDatabase getInstance() {
		if (instance == null) {
			try {
				instance = new MongoDatabase();
			} catch (UnknownHostException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public Morphia getMorphia() {
		return morphia;
	}

	/**
	 * @param name the database name
	 * @return the Datastore of that database, created on first write
	 */
	public Datastore createOrGetDatabase(String name) {
		return morphia.createDatastore(mongo, name);
	}
}
