package com.normetec.messaging.core;

/**
 * The base handler
 */
public interface Handler {
}
