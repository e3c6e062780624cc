/*
 * Checks MessagePublisher against a live beanstalkd. An enabled publisher puts a serialized
 * message on its tube and destroy closes its connection, while a disabled one throws. A raw client
 * reads the tube to see what was sent.
 */
package com.normetec.vamf.message;

import static org.junit.Assert.assertEquals;

import com.normetec.vamf.message.exception.MessagePublishException;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;
import com.surftools.BeanstalkClientImpl.Serializer;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessagePublisherTest {

    private static final String HOST = System.getProperty("beanstalk.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("beanstalk.port", 11300);

    private final String tube = "message-" + UUID.randomUUID();
    private Client client;

    @Before
    public void setUp() {
        client = new ClientImpl(HOST, PORT);
        // Ignoring default after watching the test tube makes reserve read only this tube.
        client.watch(tube);
        client.ignore("default");
    }

    @After
    public void tearDown() {
        client.close();
    }

    @Test
    public void enabledPublisherPutsTheMessageOnItsQueue() throws Exception {
        MessagePublisher publisher = new MessagePublisher(new MessageConfiguration(HOST, PORT, tube, true));
        GenericMessage message = new GenericMessage("payload");
        publisher.publishMessage(message);
        publisher.destroy();

        // Waits up to five seconds for the job. It is deleted before the checks so it does not
        // linger on the server.
        Job job = client.reserve(5);
        client.delete(job.getJobId());
        // The job body is a Java-serialized message, decoded here with the client library's
        // serializer.
        GenericMessage received = (GenericMessage) Serializer.byteArrayToSerializable(job.getData());
        assertEquals(message.id(), received.id());
        assertEquals("payload", received.getMessageObject());
        // current-using counts the connections using the tube, so zero after destroy shows the
        // publisher's connection is gone.
        assertEquals("destroy() closes the publishing connection", "0", client.statsTube(tube).get("current-using"));
    }

    @Test(expected = MessagePublishException.class)
    public void disabledPublisherThrows() throws Exception {
        new MessagePublisher(new MessageConfiguration(HOST, PORT, tube, false)).publishMessage(new GenericMessage("payload"));
    }
}
