package com.normetec.messaging.core;

/**
 * Placeholder for bus configuration.
 */
public interface Configuration {
    // All specific configuration options are implemented in the various bus implementations
}
