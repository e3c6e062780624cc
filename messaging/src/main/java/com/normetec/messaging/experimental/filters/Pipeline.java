/*
 * Marker interface with no methods, so implementers supply nothing yet.
 */
package com.normetec.messaging.experimental.filters;

public interface Pipeline {
}
