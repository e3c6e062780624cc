/*
 * Pairs a bus name with its configuration for the core messaging API. The constructor checks the
 * name first, then that the configuration is non-null, then that it implements the Beanstalk
 * configuration interface. A failed null check throws NullPointerException and a failed type check
 * throws IllegalArgumentException. The field is typed as the core Configuration, but only
 * Beanstalk configurations get through.
 */
package com.normetec.messaging.provider.beanstalk.config;

import com.normetec.messaging.core.BusInfo;
import com.normetec.messaging.core.Configuration;
import com.google.common.base.Preconditions;

/**
 *
 *         BusInfo implementation holding a bus name and its Beanstalk configuration.
 */
public class BeanstalkBusInfo implements BusInfo {

    private final Configuration configuration;
    private final String name;

    public BeanstalkBusInfo(final Configuration configuration) {
        // The one-argument form names the bus "default" and runs the same checks.
        this("default", configuration);

    }

    public BeanstalkBusInfo(final String name, final Configuration configuration) {
        guard(name, configuration);

        this.name = name;
        this.configuration = configuration;

    }

    private void guard(String name, Configuration configuration) {
        Preconditions.checkNotNull(name, "Name should not be null.");

        Preconditions.checkNotNull(configuration, "Adapter Configuration should not be null.");

        Preconditions.checkArgument(configuration instanceof BeanstalkConfiguration, "Invalid configuration instance.  Expecting an instance of " + BeanstalkConfiguration.class.getSimpleName() + ".");

    }

    public String name() {
        return name;
    }


    public Configuration configuration() {
        return configuration;
    }


}
