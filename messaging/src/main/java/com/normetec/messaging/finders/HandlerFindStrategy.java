package com.normetec.messaging.finders;

import com.normetec.messaging.core.MessageHandler;

/**
 * There can be different ways to find the topic (aka event message) based on annotation handlers.
 * Implementations of this class will find the topic based on the given strategy.
 */
public interface HandlerFindStrategy {

    Class<?> findMessageTypeForHandler(MessageHandler messageHandler);
}
