/*
 * Lifecycle calls for a bus; start and stop may throw, close cannot.
 */
package com.normetec.messaging.core;

public interface BusStarter {
    void start() throws Exception;
    void stop() throws Exception;
    void close();
}
