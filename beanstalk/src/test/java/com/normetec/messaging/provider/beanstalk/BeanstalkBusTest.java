/*
 * Runs the bus end to end against beanstalkd. Each test configures one fresh tube, subscribes
 * handlers, starts the bus and publishes. It then reads the outcome from the handlers' blocking
 * queues or by peeking at the tube with a raw client. The tests cover delivery by message type,
 * unsubscribing, retry and burial of failing or unreadable jobs, release of jobs no handler takes,
 * the default queue, clearing a queue, stopping on an idle queue and the deprecated adapter names.
 * The queue configuration is added before the bus is built, and tearDown stops the bus, closes it
 * and clears the tube.
 */
package com.normetec.messaging.provider.beanstalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;
import com.normetec.messaging.core.MessageHandler;
import com.normetec.messaging.provider.beanstalk.config.AdapterConfiguration;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusConfiguration;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusInfo;
import com.normetec.messaging.provider.beanstalk.config.QueueAdapterInfo;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the bus against the beanstalkd named by the beanstalk.host and beanstalk.port properties.
 */
public class BeanstalkBusTest {

    /**
     * Defaults to a local server on beanstalkd's standard port; the admin test reuses these two
     * constants.
     */
    static final String HOST = System.getProperty("beanstalk.host", "127.0.0.1");
    static final int PORT = Integer.getInteger("beanstalk.port", 11300);

    public static class Ping implements Message {
        private final String id = UUID.randomUUID().toString();

        @Override
        public String id() {
            return id;
        }
    }

    public static class Pong extends Ping {
    }

    private final String tube = "test-" + UUID.randomUUID();
    private final Destination destination = Queue.createDestination(tube);
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
    private final MessageHandler<Ping> pingHandler = new MessageHandler<Ping>() {
        @Override
        public void handle(Ping message) {
            received.add(message);
        }
    };

    private BeanstalkBusConfiguration configuration;
    private BeanstalkBus bus;
    private Client client;

    @Before
    public void setUp() {
        configuration = new BeanstalkBusConfiguration(HOST, PORT);
        // The arguments follow MessageConfiguration's order: priority 50, no send delay, 120
        // seconds to process, one retry and a one second retry delay. The seventh argument is 1
        // here.
        configuration.addQueueConfiguration(destination, 50, 0, 120, 1, 1, 1);
        bus = new BeanstalkBus(new BeanstalkBusInfo("test", configuration));
        client = new ClientImpl(HOST, PORT);
        // The raw client uses the test tube, so its peeks and puts see only this test's jobs.
        client.useTube(tube);
    }

    @After
    public void tearDown() throws Exception {
        bus.stop();
        bus.close();
        new QueueReset(configuration, destination).clearQueue();
        client.close();
    }

    @Test
    public void messageReachesTheHandlersOfItsTypeUntilUnsubscribed() throws Exception {
        final BlockingQueue<Message> pongs = new LinkedBlockingQueue<Message>();
        bus.subscribe(destination, pingHandler);
        bus.subscribe(destination, new MessageHandler<Pong>() {
            @Override
            public void handle(Pong message) {
                pongs.add(message);
            }
        });
        bus.start();

        Ping ping = new Ping();
        bus.publish(destination, ping);
        // poll returns null after five seconds, so a message that never arrives fails the test
        // with a NullPointerException instead of hanging it.
        assertEquals(ping.id(), received.poll(5, TimeUnit.SECONDS).id());

        bus.unsubscribe(pingHandler);
        Pong pong = new Pong();
        bus.publish(destination, pong);
        assertEquals(pong.id(), pongs.poll(5, TimeUnit.SECONDS).id());
        // After unsubscribe the Ping handler gets no further messages, while the Pong handler
        // still does.
        assertTrue(received.isEmpty());
    }

    /**
     * The anonymous subclass reaches MessageHandler only through this base class. The test checks
     * that the bus still finds the handled message type.
     */
    private abstract class BaseHandler implements Serializable, MessageHandler<Ping> {
        @Override
        public void handle(Ping message) {
            received.add(message);
        }
    }

    @Test
    public void handlerInheritingMessageHandlerThroughABaseClassGetsItsMessages() throws Exception {
        bus.subscribe(destination, new BaseHandler() {
        });
        bus.start();

        Ping ping = new Ping();
        bus.publish(destination, ping);
        assertEquals(ping.id(), received.poll(5, TimeUnit.SECONDS).id());
    }

    @Test
    public void busWithoutReplyTimeoutStopsOnAnIdleQueue() throws Exception {
        // The queue configuration is given again before start, this time with null as the seventh
        // argument.
        configuration.addQueueConfiguration(destination, 50, 0, 120, 1, 1, null);
        bus.subscribe(destination, pingHandler);
        bus.start();
        // Waits up to 50 × 100 ms = 5 seconds for the tube stats to show one connection waiting in
        // reserve. That way stop is called while the subscriber is blocked.
        for (int i = 0; i < 50 && !"1".equals(client.statsTube(tube).get("current-waiting")); i++) {
            Thread.sleep(100);
        }

        // Stopping runs on its own thread so the test can bound it with join, rather than hang if
        // stop blocks.
        Thread stopping = new Thread() {
            @Override
            public void run() {
                try {
                    bus.stop();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        stopping.start();
        stopping.join(5000);
        boolean stopped = !stopping.isAlive();
        if (!stopped) {
            // wakes the subscriber, so that tearDown can stop it
            client.put(50, 0, 120, "wake up".getBytes());
        }
        assertTrue("the bus stops on an idle queue", stopped);
    }

    @Test
    public void failingHandlerIsRetriedThenBuriedPastMaxRetries() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        bus.subscribe(destination, new MessageHandler<Ping>() {
            @Override
            public void handle(Ping message) {
                calls.incrementAndGet();
                throw new IllegalStateException("handler fails");
            }
        });
        bus.start();
        bus.publish(destination, new Ping());

        Job buried = waitFor(new Peek() {
            public Job peek() {
                return client.peekBuried();
            }
        });
        assertNotNull(buried);
        // With one retry allowed, the handler runs twice. The first failure releases the job once,
        // and after the one second retry delay the second failure buries it, so releases is 1.
        assertEquals(2, calls.get());
        assertEquals("1", client.statsJob(buried.getJobId()).get("releases"));
    }

    @Test
    public void unreadableJobIsBuried() throws Exception {
        bus.subscribe(destination, pingHandler);
        bus.start();
        // These raw bytes are not a serialized object, so the bus cannot decode them and the test
        // expects the job to be buried.
        long jobId = client.put(50, 0, 120, "not a serialized object".getBytes());

        Job buried = waitFor(new Peek() {
            public Job peek() {
                return client.peekBuried();
            }
        });
        assertEquals(jobId, buried.getJobId());
    }

    @Test
    public void messageWithoutHandlerIsReleased() throws Exception {
        bus.subscribe(destination, pingHandler);
        bus.start();
        bus.publish(destination, new Pong());

        // A job released with a retry delay sits in the delayed state, which is where the test
        // looks for it.
        Job delayed = waitFor(new Peek() {
            public Job peek() {
                return client.peekDelayed();
            }
        });
        Map<String, String> stats = client.statsJob(delayed.getJobId());
        assertTrue(Integer.parseInt(stats.get("releases")) >= 1);
        // Pong extends Ping, yet the Ping handler never got it, so a handler receives only
        // messages of its exact type.
        assertTrue(received.isEmpty());
    }

    @Test
    public void publishAndSubscribeWithoutDestinationUseTheDefaultQueue() throws Exception {
        configuration.addQueueConfiguration(BeanstalkBus.DEFAULT_QUEUE, 50, 0, 120, 1, 1, 1);
        // The default tube is shared across runs, so it is cleared first to drop any leftover
        // jobs.
        new QueueReset(configuration, BeanstalkBus.DEFAULT_QUEUE).clearQueue();
        bus.subscribe(pingHandler);
        bus.start();

        Ping ping = new Ping();
        bus.publish(ping);
        assertEquals(ping.id(), received.poll(5, TimeUnit.SECONDS).id());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void deprecatedNamesWorkAsTheBus() throws Exception {
        AdapterConfiguration adapterConfiguration = new AdapterConfiguration();
        // The adapter subscribes with a queue from QueueFactory but publishes to destination,
        // which was made by Queue. Both name the same tube.
        Destination queue = new QueueFactory().createDestination(tube);
        adapterConfiguration.addQueueConfiguration(queue, 50, 0, 120, 1, 1, 1);
        QueueAdapter adapter = new QueueAdapter(new QueueAdapterInfo(adapterConfiguration));
        // A QueueAdapterInfo built without a name reports the name default.
        assertEquals("default", adapter.info().name());

        adapter.subscribe(queue, pingHandler);
        adapter.start();
        Ping ping = new Ping();
        adapter.publish(destination, ping);
        assertEquals(ping.id(), received.poll(5, TimeUnit.SECONDS).id());
        adapter.stop();
        adapter.close();
    }

    @Test
    public void clearQueueEmptiesOnlyItsTube() throws Exception {
        Destination other = BeanstalkBus.DEFAULT_QUEUE;
        configuration.addQueueConfiguration(other, 50, 0, 120, 1, 1, 1);
        new QueueReset(configuration, other).clearQueue();
        // The bus is never started here; publishing alone puts the jobs on the tubes.
        bus.publish(destination, new Ping());
        bus.publish(destination, new Ping());
        bus.publish(other, new Ping());

        new QueueReset(configuration, destination).clearQueue();

        // The client still uses the test tube, so null shows both of its jobs were deleted. The
        // client then switches to the other tube, whose job must remain.
        assertEquals(null, client.peekReady());
        client.useTube(other.toString());
        assertNotNull(client.peekReady());
        new QueueReset(configuration, other).clearQueue();
    }

    private interface Peek {
        Job peek();
    }

    /**
     * Polls up to 100 times with 100 ms pauses, about ten seconds in all, and returns null if the
     * peek never finds a job.
     */
    private static Job waitFor(Peek peek) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Job job = peek.peek();
            if (job != null) {
                return job;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
