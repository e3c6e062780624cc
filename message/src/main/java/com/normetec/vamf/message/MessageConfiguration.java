package com.normetec.vamf.message;

import com.normetec.messaging.provider.beanstalk.Queue;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusConfiguration;

/**
 * The beanstalk server and queue that a MessagePublisher publishes to.  The queue gets the
 * default per-destination settings; publishing is refused unless enabled.
 */
public class MessageConfiguration extends BeanstalkBusConfiguration {

	private static final int PRIORITY = 50;
	private static final int SEND_DELAY = 0;
	private static final int PROCESS_EXPIRATION = 120;
	private static final int MAX_RETRIES = 3;
	private static final int RETRY_DELAY = 5;

	private final String queueName;

	private final boolean enabled;

	public MessageConfiguration(String host, int port, String queueName, boolean enabled) {
		super(host, port);
		this.queueName = queueName;
		this.enabled = enabled;
		addQueueConfiguration(Queue.createDestination(queueName), PRIORITY, SEND_DELAY, PROCESS_EXPIRATION, MAX_RETRIES, RETRY_DELAY, null);
	}

	public String getQueueName() {
		return queueName;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
