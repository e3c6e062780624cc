package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Placeholder admin operations; none of them are implemented yet.
 *
 */
public class BeanstalkBusAdminSupport {
    private static final Logger logger = LoggerFactory.getLogger(BeanstalkBusAdminSupport.class);

    private final BeanstalkConfiguration configuration;

    protected BeanstalkBusAdminSupport(BeanstalkConfiguration configuration) {
        this.configuration = configuration;
    }

    public int reprocessMessagesInErrorQueue(int numMessages) {
        return 0;
    }

    public Map<String, String> jobStats(long jobId) {
        return null;
    }

    public Map<String, String> tubeStats(String tubeName) {
        return null;
    }

    public int errorQueueCount(String tubeName) {
        return 0;
    }

    public int messagesInQueue(String tubeName) {
        return 0;
    }

    public Map<String, String> serverStats() {
        return null;
    }

    public List<String> tubesAll() {
        return null;
    }

    public List<String> tubesActivePublishers() {
        return null;
    }

    public List<String> tubesActiveSubscribers() {
        return null;
    }

    public void clearTube(String tubeName) {

    }

    public String getServerVersion() {
        return null;
    }
}
