/*
 * Puts serialized messages as jobs onto one destination's tube over a single beanstalk connection
 * opened in the constructor. Each publish selects the tube if the connection is not already using
 * it, then puts the bytes with the priority, delay and time to run that the configuration gives
 * for that destination. stop and finalize close the connection, logging close failures instead of
 * throwing.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.google.common.base.Preconditions;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClientImpl.ClientImpl;
import com.surftools.BeanstalkClientImpl.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Publisher {
    private static final Logger logger = LoggerFactory.getLogger(Publisher.class);

    /**
     * Set by createNewClient, which the constructor calls, so it is non-null once construction
     * completes.
     */
    protected Client client;

    protected final BeanstalkConfiguration configuration;

    protected final Destination destination;

    protected Publisher(BeanstalkConfiguration configuration, Destination destination) {
        guard(configuration, destination);

        this.configuration = configuration;
        this.destination = destination;
        createNewClient();
    }

    private void guard(BeanstalkConfiguration configuration, Destination destination) {
        Preconditions.checkNotNull(configuration, "Publisher configuration cannot be null.");
        Preconditions.checkNotNull(destination, "Publisher destination cannot be null.");
    }

    protected void createNewClient() {
        client = new ClientImpl(configuration.host(), configuration.port());
    }

    protected void publish(Message message) {
        // The used-tube check skips the use command when it already matches; failures of these two
        // calls are not caught and reach the caller unwrapped.
        if (!destination.toString().equals(client.listTubeUsed())) {
            client.useTube(destination.toString());
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Publishing message with id: " + message.id() + "; queue: " + destination.toString());
        }

        try {
            byte[] data = Serializer.serializableToByteArray(message);
            // Arguments follow the beanstalk put order: priority, delay, time to run, then the
            // body.
            long jobId = client.put(configuration.priority(destination),
                                    configuration.sendDelay(destination),
                                    configuration.processExpiration(destination),
                                    data);
            if (logger.isDebugEnabled()) {
                logger.debug("Published message with id: " + message.id() + "; queue: " + destination.toString() + "; jobId: " + jobId);
            }
        } catch (Exception exception) {
            logger.error("Error publish message with id: " + message.id() + "; queue: " + destination.toString(), exception);
            // Serialization and put failures are logged and rethrown wrapped in an unchecked
            // RuntimeException.
            throw new RuntimeException(exception);
        }
    }

    public void stop() {
        this.finalize();
    }

    @Override
    public void finalize() {
        if (client == null) {
            return;
        }

        try {
            client.close();
        } catch (Exception e) {
            logger.error("Error closing beanstalk client.", e);
        }
    }
}
