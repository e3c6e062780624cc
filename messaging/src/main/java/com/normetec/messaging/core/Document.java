package com.normetec.messaging.core;

/**
 * Represents a basic transferable document.
 */
public interface Document extends Message {
}
