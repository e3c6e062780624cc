/*
 * Exercises the admin helper against a live beanstalkd. A producer connection puts jobs on a fresh
 * tube, and a consumer reserves and buries them. The tests then check the counts, stats, kicks and
 * tube lists that the helper reports. Each test gets its own random tube name, and tearDown clears
 * that tube before closing both connections.
 */
package com.normetec.messaging.provider.beanstalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusConfiguration;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClientImpl.ClientImpl;

import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BeanstalkBusAdminSupportTest {

    /**
     * A random suffix keeps tests and runs apart on a shared server, so every count starts from
     * zero.
     */
    private final String tube = "admin-" + UUID.randomUUID();
    private final BeanstalkBusAdminSupport admin = new BeanstalkBusAdminSupport(
            new BeanstalkBusConfiguration(BeanstalkBusTest.HOST, BeanstalkBusTest.PORT));
    private Client producer;
    private Client consumer;

    @Before
    public void setUp() {
        producer = new ClientImpl(BeanstalkBusTest.HOST, BeanstalkBusTest.PORT);
        producer.useTube(tube);
        consumer = new ClientImpl(BeanstalkBusTest.HOST, BeanstalkBusTest.PORT);
        // Watching this tube and then ignoring default makes reserve take jobs only from the
        // test's tube.
        consumer.watch(tube);
        consumer.ignore("default");
    }

    @After
    public void tearDown() {
        admin.clearTube(tube);
        producer.close();
        consumer.close();
    }

    private long putAndBury() {
        // The job has priority 10, no delay and 60 seconds to run. The reserve right after it must
        // return this same job, with a one second timeout.
        long jobId = producer.put(10, 0, 60, "job".getBytes());
        assertEquals(jobId, consumer.reserve(1).getJobId());
        consumer.bury(jobId, 10);
        return jobId;
    }

    @Test
    public void buriedJobIsCountedAndKickedBack() {
        putAndBury();
        assertEquals(1, admin.errorQueueCount(tube));
        assertEquals(0, admin.messagesInQueue(tube));

        // The kick takes no tube argument, so the test asks only for at least one kicked job.
        // Afterwards the buried job is back among the ready ones.
        assertTrue(admin.reprocessMessagesInErrorQueue(Integer.MAX_VALUE) >= 1);

        assertEquals(0, admin.errorQueueCount(tube));
        assertEquals(1, admin.messagesInQueue(tube));
    }

    @Test
    public void clearTubeDeletesReadyDelayedAndBuriedJobs() {
        putAndBury();
        producer.put(10, 0, 60, "ready".getBytes());
        // A 600 second delay keeps this job delayed for the whole test, so clearTube must remove
        // ready, delayed and buried jobs alike.
        producer.put(10, 600, 60, "delayed".getBytes());

        admin.clearTube(tube);

        Map<String, String> stats = admin.tubeStats(tube);
        assertEquals("0", stats.get("current-jobs-ready"));
        assertEquals("0", stats.get("current-jobs-delayed"));
        assertEquals("0", stats.get("current-jobs-buried"));
    }

    @Test
    public void tubeListsTellPublishersFromSubscribers() {
        assertTrue(admin.tubesAll().contains(tube));
        assertTrue(admin.tubesActivePublishers().contains(tube));
        assertTrue(admin.tubesActiveSubscribers().contains(tube));

        // Switching the producer to another tube leaves the test tube with a watcher but no user.
        // It therefore drops off the publisher list only, and the new tube appears as a
        // publisher's tube but not a subscriber's.
        producer.useTube(tube + "-elsewhere");
        assertFalse(admin.tubesActivePublishers().contains(tube));
        assertTrue(admin.tubesActiveSubscribers().contains(tube));
        assertFalse(admin.tubesActiveSubscribers().contains(tube + "-elsewhere"));
    }

    @Test
    public void statsAndVersionAnswer() {
        long jobId = putAndBury();
        assertEquals(tube, admin.jobStats(jobId).get("tube"));
        assertEquals("buried", admin.jobStats(jobId).get("state"));
        assertEquals(admin.getServerVersion(), admin.serverStats().get("version"));
        assertTrue(admin.getServerVersion().length() > 0);
    }
}
