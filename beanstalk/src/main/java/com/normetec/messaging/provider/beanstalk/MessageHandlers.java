/*
 * Keeps the handlers registered for a subscriber, grouped by the message class the finder strategy
 * reports for each handler. Dispatch looks up the exact runtime class of a message, so a handler
 * registered for a supertype is not picked for a subclass. A read-write lock lets dispatches run
 * together while add and remove wait for exclusive access.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Message;
import com.normetec.messaging.core.MessageHandler;
import com.normetec.messaging.finders.FindSingleEventHandlerStrategy;
import com.normetec.messaging.finders.HandlerFindStrategy;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageHandlers {
    private static final Logger logger = LoggerFactory.getLogger(MessageHandlers.class);

    private final HandlerFindStrategy finder = new FindSingleEventHandlerStrategy();
    /**
     * A HashMultimap stores each handler at most once per class, so adding an equal handler twice
     * has no effect.
     */
    private final Multimap<Class<?>, MessageHandler> handlersByMessageType = HashMultimap.create();
    private final ReadWriteLock handlersByTypeLock = new ReentrantReadWriteLock();

    protected boolean canHandle(Object message) {
        handlersByTypeLock.readLock().lock();
        try {
            return message != null && handlersByMessageType.containsKey(message.getClass());
        } finally {
            handlersByTypeLock.readLock().unlock();
        }
    }

    protected void handle(Object message) {
        handlersByTypeLock.readLock().lock();
        try {
            // The read lock stays held while the handlers run, so add and remove block until every
            // handler for this message returns. message must not be null; callers check canHandle
            // first.
            for (MessageHandler messageHandler : handlersByMessageType.get(message.getClass())) {
                messageHandler.handle((Message) message);
            }
        } finally {
            handlersByTypeLock.readLock().unlock();
        }
    }

    protected void add(MessageHandler handler){
        // A handler whose message type cannot be found is logged and skipped, not registered.
        Class<?> messageClass = findMessageTypeForHandler(handler);
        if (messageClass == null) {
            logger.warn("Did not add message handler.  Could not determine message type for " + handler.getClass());
            return;
        }
        handlersByTypeLock.writeLock().lock();
        try {
            handlersByMessageType.put(messageClass, handler);
        } finally {
            handlersByTypeLock.writeLock().unlock();
        }
    }

    protected void remove(MessageHandler handler) {
        Class<?> messageClass = findMessageTypeForHandler(handler);
        if (messageClass == null) {
            logger.warn("Unable to remove message handler for " + handler.getClass());
            return;
        }
        handlersByTypeLock.writeLock().lock();
        try {
            handlersByMessageType.remove(messageClass, handler);
        } finally {
            handlersByTypeLock.writeLock().unlock();
        }
    }

    private Class<?> findMessageTypeForHandler(MessageHandler handler) {
        Class<?> messageType = null;

        try {
            messageType = finder.findMessageTypeForHandler(handler);
        } catch (Exception e) {
            logger.warn("Message type for handler " + handler.getClass() + " could not be found.");
        }
        return messageType;
    }
}
