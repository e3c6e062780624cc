/*
 * Routes messages to beanstalk tubes through one Publisher and one Subscriber per destination,
 * each created the first time that destination is published to or subscribed to. Calls that name
 * no destination use DEFAULT_QUEUE. A subscriber consumes nothing until start runs, and start only
 * starts the subscribers registered so far. stop closes every publisher and then stops every
 * subscriber, waiting on all of them, while close only empties both maps.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Bus;
import com.normetec.messaging.core.BusInfo;
import com.normetec.messaging.core.BusStarter;
import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;
import com.normetec.messaging.core.MessageHandler;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusInfo;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Service;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanstalkBus implements Bus, BusStarter {
    private static final Logger logger = LoggerFactory.getLogger(BeanstalkBus.class);

    public static final Destination DEFAULT_QUEUE = Queue.createDestination("default");

    /**
     * Keyed by destination; entries are added under the map's own lock and removed only by close.
     */
    private final ConcurrentMap<Destination, Subscriber> subscribers = Maps.newConcurrentMap();
    private final ConcurrentMap<Destination, Publisher> publishers = Maps.newConcurrentMap();

    private final BusInfo busInfo;

    public BeanstalkBus(BusInfo info) {
        // Rejecting anything but a BeanstalkBusInfo here is what lets configuration() cast busInfo
        // without a check.
        guard(info);
        this.busInfo = info;
    }

    private void guard(BusInfo info) {
        Preconditions.checkNotNull(info, "BusInfo should not be null.");
        Preconditions.checkArgument(info instanceof BeanstalkBusInfo, "Invalid bus info.  Expecting an instance of BeanstalkBusInfo.");
    }

    @Override
    public BusInfo info() {
        return busInfo;
    }

    @Override
    public void publish(Message message) {
        publish(DEFAULT_QUEUE, message);
    }

    @Override
    public void publish(Destination destination, Message message) {
        // addPublisher guarantees an entry for the destination, so the lookup that follows finds a
        // publisher.
        addPublisher(destination);
        publishers.get(destination).publish(message);
    }

    private void addPublisher(Destination destination) {
        // Locking the map makes the check-then-create step atomic, so two threads publishing to a
        // new destination build only one Publisher and open only one connection.
        synchronized (publishers) {
            if (!publishers.containsKey(destination)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Adding " + destination.toString() + " queue for publishing.");
                }
                Publisher publisher = new Publisher(configuration(), destination);
                publishers.putIfAbsent(destination, publisher);
            }
        }
    }

    @Override
    public void subscribe(MessageHandler handler) {
        subscribe(DEFAULT_QUEUE, handler);
    }

    @Override
    public void subscribe(Destination destination, MessageHandler handler) {
        // The subscriber is created but not started; one created after start has already run is
        // not started by this class.
        addSubscriber(destination);
        subscribers.get(destination).subscribe(handler);
    }

    private void addSubscriber(Destination destination) {
        synchronized (subscribers) {
            if (!subscribers.containsKey(destination)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Adding " + destination.toString() + " queue for subscribing.");
                }
                Subscriber subscriber = new Subscriber(configuration(), destination);
                subscribers.putIfAbsent(destination, subscriber);
            }
        }
    }

    @Override
    public void unsubscribe(MessageHandler handler) {
        // Handlers are not tracked by destination, so removal is tried on every subscriber; those
        // that never held the handler keep their handlers as they are.
        for (Subscriber subscriber : subscribers.values()) {
            subscriber.unsubscribe(handler);
        }
    }

    private BeanstalkConfiguration configuration() {
        return (BeanstalkConfiguration)((BeanstalkBusInfo)busInfo).configuration();
    }

    @Override
    public void start() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Starting " + subscribers.size() + " subscriber(s).");
        }
        for (Subscriber subscriber : subscribers.values()) {
            // startAndWait blocks until that subscriber's startUp has finished, so subscribers
            // come up one after another.
            subscriber.startAndWait();
        }
    }

    @Override
    public void stop() throws Exception {
        stopPublishers();
        stopSubscribers();
    }

    private void stopPublishers() {
        if (logger.isDebugEnabled()) {
            logger.debug("Stopping " + publishers.size() + " publisher(s).");
        }
        for (Publisher publisher : publishers.values()) {
            publisher.stop();
        }
    }

    private void stopSubscribers() {
        if (logger.isDebugEnabled()) {
            logger.debug("Stopping " + subscribers.size() + " subscriber(s).");
        }
        List<ListenableFuture<Service.State>> stopStates = Lists.newArrayList();
        for (Subscriber subscriber : subscribers.values()) {
            // stop only requests shutdown and returns a future at once, so all subscribers wind
            // down in parallel before waitAll blocks on them.
            ListenableFuture<Service.State> future = subscriber.stop();
            stopStates.add(future);
        }
        waitAll(stopStates);
    }

    private void waitAll(List<ListenableFuture<Service.State>> stopStates) {
        // Every future is waited on even after one fails; each failure is logged, and only the
        // last becomes the cause of the exception thrown at the end.
        Exception failure = null;
        for (ListenableFuture<Service.State> stopState : stopStates) {
            try {
                stopState.get();
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    // Restores the interrupt flag that was cleared when get() threw.
                    Thread.currentThread().interrupt();
                }
                logger.error("One or more subscribers did not shutdown properly.", e);
                failure = e;
            }
        }
        if (failure != null) {
            throw new IllegalStateException("One or more subscribers did not shutdown properly.", failure);
        }
    }

    @Override
    public void close() {
        if (logger.isDebugEnabled()) {
            logger.debug("Removing  " + subscribers.size() + " subscriber(s) and " + publishers.size() + "publishers(s).");
        }
        // Only drops the references; clients are closed and subscriber threads stopped by stop,
        // not here.
        subscribers.clear();
        publishers.clear();
    }
}
