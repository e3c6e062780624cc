package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;

/**
 * Standard Request Message that can be overridden as needed
 */
@Deprecated
public interface Request extends Message {

    /** The id of the request that this is replying to.  Also known as the Command Id */
    public String correlationId();

    /** The destination of the reply... can be null for fire and forget */
    public Destination replyTo();
}
