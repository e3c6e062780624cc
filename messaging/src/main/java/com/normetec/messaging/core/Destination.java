package com.normetec.messaging.core;

import java.io.Serializable;

/**
 * A Destination is a container of similar type messages and is used to send direct messages on the bus.
 *
 * The Bus implementations will determine how to handle this at a low level.  As a client of the bus you have no
 * need to know about the bus implementation.
 */
public interface Destination extends Serializable {
}
