/*
 * Wraps beanstalk server commands for inspection and maintenance: reading server, tube and job
 * statistics, listing tubes, kicking buried jobs back to ready and emptying a tube. Statistics
 * arrive as maps of strings and are turned into counts by statValue. Tube-wide operations first
 * select the tube with useTube, because kick and the peek commands act on the tube the connection
 * uses.
 */
package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.provider.beanstalk.config.BeanstalkConfiguration;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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

    private <T> T withClient(Function<Client, T> call) {
        Client client = new ClientImpl(configuration.host(), configuration.port());
        try {
            // The finally closes the connection even when the call throws, and the call's
            // exception still reaches the caller.
            return call.apply(client);
        } finally {
            client.close();
        }
    }

    /**
     * Kicks up to numMessages buried jobs, tube by tube, back to the ready queue.
     *
     * @return the number of jobs kicked.
     */
    public int reprocessMessagesInErrorQueue(int numMessages) {
        return withClient(client -> {
            int kicked = 0;
            for (String tubeName : client.listTubes()) {
                // Caps each kick by what is still allowed: with numMessages 5 and tubes holding 3
                // and 4 buried jobs, the first gets min(5, 3) = 3, the second min(5 - 3, 4) = 2,
                // and later tubes min(0, n) = 0. A numMessages of zero or less kicks nothing.
                int buried = Math.min(numMessages - kicked, statValue(client.statsTube(tubeName), "current-jobs-buried"));
                if (buried > 0) {
                    // kick acts on the tube the connection uses, so the tube is selected first.
                    client.useTube(tubeName);
                    kicked += client.kick(buried);
                }
            }
            logger.debug(kicked + " buried messages were kicked.");
            return kicked;
        });
    }

    public Map<String, String> jobStats(long jobId) {
        return withClient(client -> client.statsJob(jobId));
    }

    public Map<String, String> tubeStats(String tubeName) {
        return withClient(client -> client.statsTube(tubeName));
    }

    public int errorQueueCount(String tubeName) {
        // Opens its own connection through tubeStats.
        return statValue(tubeStats(tubeName), "current-jobs-buried");
    }

    public int messagesInQueue(String tubeName) {
        return statValue(tubeStats(tubeName), "current-jobs-ready");
    }

    public Map<String, String> serverStats() {
        return withClient(client -> client.stats());
    }

    public List<String> tubesAll() {
        return withClient(client -> client.listTubes());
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
        return withClient(client -> {
            List<String> tubes = new ArrayList<String>();
            for (String tubeName : client.listTubes()) {
                // Offsets this connection's own use and watch of the default tube: a default tube
                // with count 1 is left out and one with 2 is listed, while any other tube is
                // listed from a count of 1.
                int own = DEFAULT_TUBE.equals(tubeName) ? 1 : 0;
                if (statValue(client.statsTube(tubeName), connectionCount) > own) {
                    tubes.add(tubeName);
                }
            }
            return tubes;
        });
    }

    /**
     * Deletes every ready, delayed and buried job of the tube.
     */
    public void clearTube(String tubeName) {
        int deleted = withClient(client -> {
            // The peek commands act on the used tube, so the tube is selected before the loop.
            client.useTube(tubeName);
            int count = 0;
            // Repeats until all three peeks return null; a job reserved by another connection is
            // not returned by these peeks and stays in the tube.
            for (Job job = peekAny(client); job != null; job = peekAny(client)) {
                client.delete(job.getJobId());
                count++;
            }
            return count;
        });
        logger.debug(deleted + " messages were removed from " + tubeName + " tube.");
    }

    private Job peekAny(Client client) {
        // Ready jobs are tried first, then delayed, then buried; null means the tube has none of
        // the three.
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
        return withClient(client -> client.getServerVersion());
    }

    private static int statValue(Map<String, String> stats, String name) {
        // A null map counts as 0; a name missing from the map makes parseInt throw
        // NumberFormatException.
        return stats == null ? 0 : Integer.parseInt(stats.get(name));
    }
}
