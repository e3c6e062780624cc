/*
 * Holds the Beanstalk connection settings and the per-destination queue settings that the
 * Beanstalk interface exposes. Host and port are fixed at construction, defaulting to localhost
 * and 11300. Queue settings live in a concurrent map keyed by Destination and are filled through
 * addQueueConfiguration. Most per-destination getters first check that the destination has an
 * entry, then delegate to its QueueConfiguration.
 */
package com.normetec.messaging.provider.beanstalk.config;

import com.normetec.messaging.core.Destination;
import com.google.common.base.Preconditions;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BeanstalkBusConfiguration implements BeanstalkConfiguration {

    private int port = 11300;

    private String host = "localhost";

    /**
     * Concurrent map so queues can be added while other threads read settings; a later add for the
     * same destination replaces the earlier entry.
     */
    private final ConcurrentMap<Destination, QueueConfiguration> queues = new ConcurrentHashMap<Destination, QueueConfiguration>();

    public BeanstalkBusConfiguration() {

    }

    public BeanstalkBusConfiguration(String host, int port) {
        guard(host, port);

        this.host = host;
        this.port = port;
    }

    private void guard(String host, int port) {
        Preconditions.checkNotNull(host, "Beanstalk host cannot be null.");
        // Only a lower bound is enforced, so zero or a negative port is rejected with
        // IllegalArgumentException but any positive int passes.
        Preconditions.checkArgument(port > 0, "Invalid beanstalk port value: " + port);

    }

    @Override
    public int port() {
        return port;
    }

    @Override
    public String host() {
        return host;
    }

    @Override
    public int priority(final Destination destination) {
        validateConfiguredDestination(destination);
        return queues.get(destination).priority();
    }

    @Override
    public int sendDelay(final Destination destination) {
        validateConfiguredDestination(destination);
        return queues.get(destination).sendDelay();
    }

    @Override
    public int processExpiration(final Destination destination) {
        validateConfiguredDestination(destination);
        return queues.get(destination).processExpiration();
    }

    @Override
    public int maxRetries(final Destination destination) {
        validateConfiguredDestination(destination);
        return queues.get(destination).maxRetries();
    }

    @Override
    public int retryDelay(final Destination destination) {
        validateConfiguredDestination(destination);
        return queues.get(destination).retryDelay();
    }

    @Override
    public Integer replyTimeout(Destination destination) {
        // Returns null when the queue was configured with a null reply timeout.
        return queues.get(destination).replyTimeout();
    }

    private void validateConfiguredDestination(final Destination destination) {
        // A destination with no entry raises IllegalArgumentException. A null destination makes
        // ConcurrentHashMap.containsKey throw NullPointerException before the check.
        Preconditions.checkArgument(queues.containsKey(destination), "Unable to get configuration value.  A queue configuration for this destination (" + destination.toString() + ") has not been setup.");
    }

    public void addQueueConfiguration(final Destination destination, final int priority,
                                      final int sendDelay, final int processExpiration, final int maxRetries,
                                      final int retryDelay, final Integer replyTimeoutSeconds) {
        // The QueueConfiguration constructor validates every value, so invalid input throws before
        // the map is touched.
        QueueConfiguration queueConfiguration = new QueueConfiguration(destination, priority, sendDelay, processExpiration, maxRetries, retryDelay, replyTimeoutSeconds);

        queues.put(destination, queueConfiguration);

    }

}
