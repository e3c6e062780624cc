package com.normetec.messaging.core;

import java.util.Date;

/**
 * This Event is any message related to the occurrence of an item for interested parties.  Publish-Subscribe modeling
 * lends itself well to this type of message transfer.
 */
public interface Event extends Message {
    /**
     * Simple naming convention of the event type.
     * @return
     */
    String eventType();

    /**
     * The date the event occurred.
     * @return
     */
    Date occurredOn();
}
