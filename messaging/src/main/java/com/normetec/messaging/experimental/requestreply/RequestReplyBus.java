package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;

/**
 * This represents the Request / Reply message pattern
 */
public interface RequestReplyBus {

    /**
     * Send message and wait for reply.  The reply function of this type of queue works by:
     * 1) Creating a temporary reply-queue with a unique name
     * 2) Setting ReplyTo to the temporary reply-queue name and sending the request
     * 3) Waiting on the temp reply-queue for the response with the unique name
     * 4) Deleting the temporary reply queue
     *
     * @param request The request queue message.
     * @param destination The destination of the request.
     * @return A reply to the request.
     */
    public ReplyFuture send(Message request, Destination destination);

    public void subscribe(Destination destination, ReplyHandler messageHandler);


    /**
     * Send message and don't wait for reply.
     *
     * @param request The request
     * @param destination The destination of the request.
     * @param replyTo The reply to queue that will eventually be subscribed to for the listener.
     */
    public void send(Message request, Destination destination, Destination replyTo);

    public void unsubscribe(ReplyHandler messageHandler);

}
