package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Destination;
import com.google.common.base.Preconditions;

/**
 * A beanstalk tube used as a bus destination.  Its string form is the tube name, and two queues
 * of the same name are equal, so they share publishers, subscribers and queue configuration.
 */
public class Queue implements Destination {

    private static final long serialVersionUID = 1L;

    private final String name;

    private Queue(String name) {
        Preconditions.checkNotNull(name, "Queue name cannot be null.");
        this.name = name;
    }

    public static Destination createDestination(String name) {
        return new Queue(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Queue && name.equals(((Queue) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
