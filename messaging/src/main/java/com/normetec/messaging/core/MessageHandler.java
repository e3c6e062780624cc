package com.normetec.messaging.core;

/**
 * The message handler is a component capable of handling an individual message passed on to it.
 * The expectation behind this interface is that it will be applied via annotations, but it
 * is not critical to the pattern.
 *
 * NOTE: This interface could be easily modified by providing information where needed to achieve
 * any topology desired.
 *
 * @param <T> The type of message being handled.
 */
public interface MessageHandler<T extends Message> extends Handler {
    /**
     * Handle the inbound message
     * @param message The message to handle.
     */
    void handle(T message);
}
