/*
 * Consumes jobs from one destination's tube on a Guava service thread and passes each deserialized
 * message to the handlers held in its MessageHandlers. startUp sets the started flag; run opens
 * the connection, loops on reserve while the flag holds and closes the connection on exit;
 * triggerShutdown clears the flag so the loop ends after its current reserve. Each job is deleted
 * after successful handling, released for a later retry, or buried when it cannot be deserialized
 * or has failed too often. Handlers can be added or removed while the loop runs.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.Message;
import com.normetec.messaging.core.MessageHandler;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;
import com.surftools.BeanstalkClientImpl.Serializer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Subscriber extends AbstractExecutionThreadService {
    private static final Logger logger = LoggerFactory.getLogger(Subscriber.class);

    /**
     * triggerShutdown writes this on the thread that calls stop while run reads it on the service
     * thread, so the flag is atomic.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Created in run, so it stays null until the service thread begins; finalize depends on that
     * null check.
     */
    private Client client;

    private final BeanstalkConfiguration configuration;

    private final Destination destination;

    private final MessageHandlers messageHandlers = new MessageHandlers();

    protected Subscriber(BeanstalkConfiguration configuration, Destination destination) {
        guard(configuration, destination);

        this.configuration = configuration;
        this.destination = destination;
    }

    private void guard(BeanstalkConfiguration configuration, Destination destination) {
        Preconditions.checkNotNull(configuration, "Subscriber configuration cannot be null.");
        Preconditions.checkNotNull(destination, "Subscriber destination cannot be null.");
    }

    @Override
    protected void startUp() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Starting queue: " + destination.toString());
        }
        started.compareAndSet(false, true);
    }

    @Override
    protected void triggerShutdown() {
        if (logger.isDebugEnabled()) {
            logger.debug("Stopping queue: " + destination.toString());
        }
        started.compareAndSet(true, false);
    }

    @Override
    protected void run() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Subscriber for queue " + destination.toString() + " is processing messages.");
        }
        createNewClient();
        try {
            while (started.get()) {
                // A null reply timeout waits for a job a second at a time, so that a stop is seen.
                Integer replyTimeout = configuration.replyTimeout(destination);
                // With a configured timeout of 30, a stop can take up to 30 seconds to be noticed,
                // since the flag is only read between reserves.
                Job job = client.reserve(replyTimeout == null ? 1 : replyTimeout);
                if (job != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Processing job with id " + job.getJobId() + "; queue: " + destination.toString());
                    }
                    processMessage(job);
                }
            }
        } finally {
            // The finally closes the connection even when reserve or processing throws and ends
            // the service.
            client.close();
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Subscriber for queue " + destination.toString() + " has been stopped.");
        }
    }

    protected void createNewClient() {
        client = new ClientImpl(configuration.host(), configuration.port());
        client.watch(destination.toString());
        // A new connection watches default; it is ignored unless this tube is default in any
        // letter case, because the last watched tube cannot be ignored.
        if (!"DEFAULT".equals(destination.toString().toUpperCase())) {
            client.ignore("default");
        }
    }

    private void processMessage(Job job) {
        Object message = deserializeJobData(job);
        if (message == null) {
            return;
        }
        // With no handler for the message class, the job is released with the retry delay and
        // reserved again later; this path never buries the job, however many reserves it has.
        if (!messageHandlers.canHandle(message)) {
            logger.warn("Message handler not defined for subscriber: " + destination.toString());
            client.release(job.getJobId(), configuration.priority(destination), configuration.retryDelay(destination));
        } else {
            try {
                messageHandlers.handle(message);
                // The job is deleted only after every handler returned normally; an Exception from
                // any handler, even after others ran, sends the job to rollback.
                client.delete(job.getJobId());
            } catch (Exception e) {
                logger.error("Error processing job with id: " + job.getJobId()
                        + "; queue: " + destination.toString()
                        + "; message id: " + ((Message) message).id());
                rollback(job.getJobId(), (Message) message);
            }
        }
    }

    private Object deserializeJobData(Job job) {
        try {
            return Serializer.byteArrayToSerializable(job.getData());
        } catch (Exception e) {
            logger.error("Error deserialize data for job with id:" + job.getJobId()
                    + "; queue: " + destination.toString());
            // A job that cannot be deserialized is buried at once, with no retry.
            moveToErrorQueue(job.getJobId(), configuration.priority(destination));
            return null;
        }
    }

    private void rollback(long jobId, Message message) {
        int numReserves = getNumTimesJobReserved(jobId);
        int priority = configuration.priority(destination);

        // reserves counts every reservation, including the current one; with maxRetries 3 the job
        // is released after its first three failed attempts and buried when the fourth fails, as 4
        // > 3.
        if (numReserves > configuration.maxRetries(destination)) {
            buryMessage(jobId, message.id(), priority);
        } else {
            retryLater(jobId, message.id(), priority);
        }
    }

    private int getNumTimesJobReserved(long jobId) {
        Map<String, String> stats = client.statsJob(jobId);
        try {
            return Integer.parseInt(stats.get("reserves"));
        } catch (NumberFormatException e) {
            logger.error("Unable to get reserve count for job with id: " + jobId);
            // An unreadable count is treated as a first attempt, so the job is retried rather than
            // buried.
            return 1;
        }

    }

    private void buryMessage(long jobId, String messageId, int priority) {
        logger.error("Moving message to error queue from subscriber queue " + destination.toString() + " with message id: " + messageId);
        moveToErrorQueue(jobId, priority);
    }

    private void retryLater(long jobId, String messageId, int priority) {
        logger.warn("Re-queuing message from subscriber queue " + destination.toString() + " with message id: " + messageId);
        client.release(jobId, priority, configuration.retryDelay(destination));
    }

    private void moveToErrorQueue(long jobId, int priority) {
        client.bury(jobId, priority);
    }

    public void subscribe(MessageHandler handler) {
        if (logger.isDebugEnabled()) {
            logger.debug("Message handler is subscribing to queue " + destination.toString());
        }
        // Can be called while the loop runs; the change waits on the MessageHandlers lock for any
        // dispatch in progress.
        messageHandlers.add(handler);
    }

    public void unsubscribe(MessageHandler handler) {
        messageHandlers.remove(handler);
    }

    @Override
    public void finalize() {
        // Closes the last client that run created, if there is one; close failures are logged, not
        // thrown.
        if (client == null) {
            return;
        }

        try {
            client.close();
        } catch (Exception e) {
            logger.error("Error closing beanstalk client.", e);
        }
    }
}
