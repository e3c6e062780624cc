/*
 * Builds the MongoDB client for the application from injected properties, and turns on component
 * scanning and Mongo repositories for the package. mongo() first makes an optional credential. It
 * then builds client options with an optional SSL socket factory and SAFE write concern, and
 * connects to the server list that getServerAddress parses from the host:port entries.
 * getDatabaseName supplies the database the base class uses, which is also the database the
 * credential authenticates against.
 */
package gov.va.vamf.videoconnect.config;

import com.mongodb.Mongo;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.WriteConcern;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.config.AbstractMongoConfiguration;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * Mongo Configuration.
 *
 */
@Configuration
@ComponentScan(basePackages = "gov.va.vamf.videoconnect")
@EnableMongoRepositories(basePackages = "gov.va.vamf.videoconnect.repository")
public class ApplicationMongoConfig extends AbstractMongoConfiguration {

    /**
     * List of replica sets.
     */
    @Value("${mongo.relicasets}")
    private String[] replicaSets;

    /**
     * User name to be used for connecting to replica set.
     */
    @Value("${mongo.user}")
    private String user;

    /**
     * Secret key to be used for conecting to replica set.
     */
    @Value("${mongo.secretkey}")
    private String secretkey;

    /**
     * Mongo database name.
     */
    @Value("${mongo.database.name}")
    private String databaseName;

    /**
     * Null counts as off: mongo() enables SSL only when this is non-null and true.
     */
    @Value("${mongo.ssl}")
    private Boolean ssl;

    @Value("${mongo.useAuthentication}")
    private Boolean useAuthentication;

    /**
     * returns database name.
     */
    @Override
    protected String getDatabaseName() {
        return databaseName;
    }

    /**
     * Mongo configuration for connection.
     */
    @Override
    public Mongo mongo() throws Exception {

        MongoCredential credential = null;
        if (useAuthentication) {
            // The credential is tied to databaseName, so the user must exist in that database.
            credential = MongoCredential.createMongoCRCredential(user,
                    databaseName, secretkey.toCharArray());
        }

        MongoClientOptions.Builder builder = MongoClientOptions.builder();
        if (ssl != null && ssl) {
            // SSL uses the JVM's default SSLSocketFactory, so certificates are checked against the
            // default trust store.
            builder.socketFactory(SSLSocketFactory.getDefault());
        }
        builder.writeConcern(WriteConcern.SAFE);

        MongoClientOptions clientOptions = builder.build();
        MongoClient mongo = null;
        // Without a credential the client connects with no authentication.
        if (credential != null) {
            mongo = new MongoClient(getServerAddress(),
                    Arrays.asList(credential), clientOptions);
        } else {
            mongo = new MongoClient(getServerAddress(), clientOptions);
        }
        return mongo;
    }

    /**
     * Method that returns lists of server address
     *
     * @return the server addresses parsed from the host:port replica set entries
     * @throws UnknownHostException
     */
    private List<ServerAddress> getServerAddress() throws UnknownHostException {
        List<ServerAddress> servers = new ArrayList<ServerAddress>();
        for (int i = 0; i < replicaSets.length; i++) {
            // Each entry must be host:port, so "db1:27017" gives host db1 and port 27017. An entry
            // without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
            // NumberFormatException, so building the client fails.
            String[] hostport = replicaSets[i].split(":");
            servers.add(new ServerAddress(hostport[0], Integer
                    .parseInt(hostport[1])));
        }
        return servers;

    }

}
