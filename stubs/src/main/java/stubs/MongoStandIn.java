package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server: an in-memory mongo-java-server on localhost:27017
 * (or the port given as first argument). Its data is lost when it stops.
 */
public class MongoStandIn {

	public static void main(String[] args) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("MongoDB stand-in on localhost:" + server.getLocalAddress().getPort());
	}
}
