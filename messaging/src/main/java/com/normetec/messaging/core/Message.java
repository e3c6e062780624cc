package com.normetec.messaging.core;

import java.io.Serializable;

/**
 * A serializable message passed on the bus.
 */
public interface Message extends Serializable  {

    /** Id of the message for tracking purposes */
    String id();
}
