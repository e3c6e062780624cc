package com.normetec.messaging.core;

/**
 * Containing information about the bus.
 */
public interface BusInfo {
    /**
     * Logical name of the bus.  Useful in managing multiple bus instances.
     * @return
     */
    String name();
}
