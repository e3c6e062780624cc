/*
 * Stand-in for a MongoDB server, which no registry serves: mongo-java-server with its in-memory
 * backend, listening on 127.0.0.1:27017 (or the host and port given as arguments).  It has no
 * authentication, so the service runs with mongo.useAuthentication=false.
 */
package com.normetec.stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    public static MongoServer start(String host, int port) {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind(host, port);
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 27017;
        start(host, port);
        System.out.println("MongoDB stand-in listening on " + host + ":" + port);
        Thread.currentThread().join();
    }
}
