package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Admin operations on the beanstalk server of the configuration.  Each operation opens its own
 * connection and closes it when done.
 *
 */
public class BeanstalkBusAdminSupport {
    private static final Logger logger = LoggerFactory.getLogger(BeanstalkBusAdminSupport.class);

    private static final String DEFAULT_TUBE = "default";

    private final BeanstalkConfiguration configuration;

    protected BeanstalkBusAdminSupport(BeanstalkConfiguration configuration) {
        this.configuration = configuration;
    }

    private Client createClient() {
        return new ClientImpl(configuration.host(), configuration.port());
    }

    /**
     * Kicks up to numMessages buried jobs, tube by tube, back to the ready queue.
     *
     * @return the number of jobs kicked.
     */
    public int reprocessMessagesInErrorQueue(int numMessages) {
        Client client = createClient();
        try {
            int kicked = 0;
            for (String tubeName : client.listTubes()) {
                int buried = Math.min(numMessages - kicked, statValue(client.statsTube(tubeName), "current-jobs-buried"));
                if (buried > 0) {
                    client.useTube(tubeName);
                    kicked += client.kick(buried);
                }
            }
            logger.debug(kicked + " buried messages were kicked.");
            return kicked;
        } finally {
            client.close();
        }
    }

    public Map<String, String> jobStats(long jobId) {
        Client client = createClient();
        try {
            return client.statsJob(jobId);
        } finally {
            client.close();
        }
    }

    public Map<String, String> tubeStats(String tubeName) {
        Client client = createClient();
        try {
            return client.statsTube(tubeName);
        } finally {
            client.close();
        }
    }

    public int errorQueueCount(String tubeName) {
        return statValue(tubeStats(tubeName), "current-jobs-buried");
    }

    public int messagesInQueue(String tubeName) {
        return statValue(tubeStats(tubeName), "current-jobs-ready");
    }

    public Map<String, String> serverStats() {
        Client client = createClient();
        try {
            return client.stats();
        } finally {
            client.close();
        }
    }

    public List<String> tubesAll() {
        Client client = createClient();
        try {
            return client.listTubes();
        } finally {
            client.close();
        }
    }

    public List<String> tubesActivePublishers() {
        return tubesWith("current-using");
    }

    public List<String> tubesActiveSubscribers() {
        return tubesWith("current-watching");
    }

    /**
     * The tubes whose connection count is above zero, not counting this support's own
     * connection, which uses and watches the default tube.
     */
    private List<String> tubesWith(String connectionCount) {
        Client client = createClient();
        try {
            List<String> tubes = new ArrayList<String>();
            for (String tubeName : client.listTubes()) {
                int own = DEFAULT_TUBE.equals(tubeName) ? 1 : 0;
                if (statValue(client.statsTube(tubeName), connectionCount) > own) {
                    tubes.add(tubeName);
                }
            }
            return tubes;
        } finally {
            client.close();
        }
    }

    /**
     * Deletes every ready, delayed and buried job of the tube.
     */
    public void clearTube(String tubeName) {
        Client client = createClient();
        try {
            client.useTube(tubeName);
            int deleted = 0;
            for (Job job = peekAny(client); job != null; job = peekAny(client)) {
                client.delete(job.getJobId());
                deleted++;
            }
            logger.debug(deleted + " messages were removed from " + tubeName + " tube.");
        } finally {
            client.close();
        }
    }

    private Job peekAny(Client client) {
        Job job = client.peekReady();
        if (job == null) {
            job = client.peekDelayed();
        }
        if (job == null) {
            job = client.peekBuried();
        }
        return job;
    }

    public String getServerVersion() {
        Client client = createClient();
        try {
            return client.getServerVersion();
        } finally {
            client.close();
        }
    }

    private static int statValue(Map<String, String> stats, String name) {
        return stats == null ? 0 : Integer.parseInt(stats.get(name));
    }
}
