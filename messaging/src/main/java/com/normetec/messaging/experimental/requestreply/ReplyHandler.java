package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Handler;
import com.normetec.messaging.core.Message;

/**
 * This interface represents the model in which request / reply communication is achieved.  In this mode any
 * exceptions would be deemed fatal issues or system complications.
 */
public interface ReplyHandler<T extends Message,R extends Message> extends Handler {

    /**
     * Handle a request and return a reply message.
     * @param request The request message
     * @return The reply to this request.
     */
    R handle(T request);
}
