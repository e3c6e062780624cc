/*
 * An immutable record of one destination's queue settings: priority, send delay, processing
 * expiration, retry count, retry delay and an optional reply timeout. The only constructor
 * validates every argument before assigning anything. The first failing check throws, a
 * NullPointerException for a null destination and an IllegalArgumentException for a bad number.
 * Only getters follow, so values never change after construction.
 */
package com.normetec.messaging.provider.beanstalk.config;

import com.normetec.messaging.core.Destination;
import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueueConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(QueueConfiguration.class);

    private Destination destination;

    /**
     * The single constructor overwrites each of these initial values, so they never reach a
     * caller.
     */
    private int priority = 50;
    private int sendDelay = 0;
    private int processExpiration = 120;
    private int maxRetries = 3;
    private int retryDelay = 5;
    private Integer replyTimeout = null;

    public QueueConfiguration(Destination destination, int priority, int sendDelay, int processExpiration, int maxRetries, int retryDelay, Integer replyTimeout) {
        guard(destination, priority, sendDelay, processExpiration, maxRetries, retryDelay, replyTimeout);

        this.destination = destination;
        this.maxRetries = maxRetries;
        this.priority = priority;
        this.processExpiration = processExpiration;
        this.retryDelay = retryDelay;
        this.sendDelay = sendDelay;

        this.replyTimeout = replyTimeout;

    }

    private void guard(Destination destination, int priority, int sendDelay, int processExpiration, int maxRetries, int retryDelay, Integer replyTimeout) {
        Preconditions.checkNotNull(destination, "Beanstalk queue (destination) cannot be null.");

        // Zero retries is accepted; only negatives are rejected.
        Preconditions.checkArgument(maxRetries >= 0, "Maximum number of retries (processing of) for a message must be greater than zero.");
        // Values above 8 are kept and only logged; for example, maxRetries 10 with the other
        // values valid builds the object and writes one warning.
        if (maxRetries > 8) {
            logger.warn("Maximum number of retries is unusually high.  Value set at: " + maxRetries);
        }

        Preconditions.checkArgument(priority >= 0, "Message priority must be a positive integer value (zero or greater).");

        // Zero passes here, unlike retryDelay below.
        Preconditions.checkArgument(processExpiration >= 0, "Message expiration must be a positive integer value (zero or greater).  Should allow enough time for message processing.");

        // Strictly positive: retryDelay 0 throws IllegalArgumentException, while 1 passes.
        Preconditions.checkArgument(retryDelay > 0, "Retry delay should be greater than zero seconds.  This value is used to delay a message before retrying to process it.");

        Preconditions.checkArgument(sendDelay >= 0, "Message send delay should be a positive integer (zero or greater).  This value is used to delay putting a message in the queue for 'x' number of seconds.  The message sits in a delay queue for this amount of time.");

        // A null reply timeout skips the check entirely, while a non-null value must be zero or
        // greater.
        if (replyTimeout != null) {
            Preconditions.checkArgument(replyTimeout >= 0, "Reply Timeout must be a positive integer value (zero or greater) or Null.  Null will create a blocking calling ie. wait for reply.");
        }

    }

    public Destination destination() {
        return destination;
    }

    public int priority() {
        return priority;
    }

    public int sendDelay() {
        return sendDelay;
    }

    public int processExpiration() {
        return processExpiration;
    }

    public int maxRetries() {
        return maxRetries;
    }

    public int retryDelay() {
        return retryDelay;
    }

    public Integer replyTimeout() {
        return replyTimeout;
    }
}
