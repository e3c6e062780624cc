/*
 * Empties a destination's tube on a new connection by reserving and deleting jobs until none
 * arrives within one second, then logs how many were deleted.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deprecated helper that deletes every job currently in the destination's tube.
 *
 */
@Deprecated
public class QueueReset {
    private static final Logger logger = LoggerFactory.getLogger(QueueReset.class);

    private final BeanstalkConfiguration configuration;
    private final Destination destination;

    public QueueReset(BeanstalkConfiguration configuration, Destination destination) {
        this.configuration = configuration;
        this.destination = destination;
    }

    public void clearQueue() {
        long queuedItems = 0;

        Client client = new ClientImpl(configuration.host(), configuration.port());
        client.watch(destination.toString());
        // A new connection watches default; default is ignored only for other tubes, since
        // beanstalk does not let a connection ignore the last tube it watches.
        if (!"default".equals(destination.toString())) {
            client.ignore("default");
        }

        boolean processing = true;
        while (processing) {
            // reserve waits at most one second and returns null on timeout, which ends the loop;
            // only ready jobs can be reserved, so delayed and buried jobs are not deleted.
            Job job = client.reserve(1);
            if (job == null) {
                processing = false;
            } else {
                client.delete(job.getJobId());
                queuedItems += 1;
            }
        }
        logger.debug(queuedItems + " messages where removed from " + destination.toString() + " queue.");
    }
}
