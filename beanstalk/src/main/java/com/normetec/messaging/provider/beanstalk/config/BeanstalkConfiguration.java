/*
 * The contract callers use to read Beanstalk settings: the server host and port, plus
 * per-destination queue values for priority, delays, expiration, retries and reply timeout.
 */
package com.normetec.messaging.provider.beanstalk.config;

import com.normetec.messaging.core.Configuration;
import com.normetec.messaging.core.Destination;

public interface BeanstalkConfiguration extends Configuration {

    public int port();

    public String host();

    public int priority(Destination destination);

    public int sendDelay(Destination destination);

    public int processExpiration(Destination destination);

    public int maxRetries(Destination destination);

    public int retryDelay(Destination destination);

    /**
     * Boxed Integer so a destination can have no reply timeout, which comes back as null.
     */
    public Integer replyTimeout(Destination destination);

}
