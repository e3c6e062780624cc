package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Message;

/**
 * A reply message carrying the outcome of a request.
 */
@Deprecated
public interface Reply extends Message {


    /** The id of the request that this is replying to.  Also known as the Command Id */
    public String correlationId();
    public long processTimeMilliSeconds();
    public boolean hasError();
    public String errorCode();
    public String errorMessage();
}
