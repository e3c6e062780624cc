package com.normetec.messaging.core;

/**
 * Facilitators of message consumption and publishing.
 */
public interface Bus {

    /**
     * Retrieve information about this bus.
     *
     * @return The bus information.
     */
    BusInfo info();

    /**
     * Publishes the given message to the associated topic in the message.  Premise of a
     * publish/subscribe based messaging system.  Similar to a broadcast.
     *
     * @param message The message to publish.
     */
    void publish(Message message);

    /**
     * Publishes the given message to the given destination.  This is used in direct message functionality.
     * @param destination The destination for the message.
     * @param message The message.
     */
    void publish(Destination destination, Message message);

    /**
     * Subscribe to a message type by containing topic.
     *
     * @param messageHandler The message handler to be registered on the bus.
     */
    void subscribe(final MessageHandler messageHandler);

    /**
     * Associates a handler with a direct destination.
     * @param destination The destination for the storage of this message.
     * @param messageHandler The message handler.
     */
    void subscribe(Destination destination, MessageHandler messageHandler);


    /**
     * Allows you to unsubscribe a previously registered messageHandler with this bus.
     *
     * @param messageHandler The messageHandler to unsubscribe.
     */
    void unsubscribe(final MessageHandler messageHandler);
}
