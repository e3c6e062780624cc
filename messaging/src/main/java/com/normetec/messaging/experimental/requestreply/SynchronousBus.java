package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Destination;

@Deprecated
public interface SynchronousBus {

    /**
     * Send message and wait for reply.  The reply function of this type of queue works by:
     * 1) Creating a temporary reply-queue with a unique name inferred by the Request
     * 2) Setting ReplyTo to the temporary reply-queue name and sending the request
     * 3) Waiting on the temp reply-queue for the response with the unique name
     * 4) Deleting the temporary reply queue
     *
     * @param request The request queue message.
     * @return A reply to the request.
     */
    public Reply send(Request request);
    public Reply send(Destination destination, Request request);


    public Reply send(Integer timeout, Request request);
    public Reply send(Integer timeout, Destination destination, Request request);

    /**
     * Send a reply and don't wait for a response.
     *
     * @param destination The destination of the reply
     * @param request The reply
     */
    public void send(Destination destination, Reply request);

}
