/*
 * Builds publishers, subscribers and tube destinations from a configuration; it can call the
 * protected Publisher and Subscriber constructors because it shares their package, and each call
 * returns a new object.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;

/**
 * Deprecated factory for publishers, subscribers and tube destinations.
 * 
 */
@Deprecated
public class QueueFactory {
    public Publisher createAsynchronousPublisher(BeanstalkConfiguration configuration, Destination destination) {
        return new Publisher(configuration, destination);
    }

    public Subscriber createSubscriber(BeanstalkConfiguration configuration, Destination destination) {
        return new Subscriber(configuration, destination);
    }

    public Destination createDestination(String queueName) {
        return Queue.createDestination(queueName);
    }
}
