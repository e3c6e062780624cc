/*
 * Publishes GenericMessage instances to the Beanstalk queue named in the configuration, through
 * one bus built in the constructor and stopped when Spring destroys the bean. Each publish first
 * checks the enabled flag, then sends, turning any failure into MessagePublishException.
 */
package com.normetec.vamf.message;

import com.normetec.messaging.core.Destination;
import com.normetec.messaging.provider.beanstalk.BeanstalkBus;
import com.normetec.messaging.provider.beanstalk.Queue;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusInfo;
import com.normetec.vamf.message.exception.MessagePublishException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;

public class MessagePublisher implements DisposableBean {

	protected static final Log logger = LogFactory.getLog(MessagePublisher.class);

	private final MessageConfiguration configuration;

	private final BeanstalkBus queue;

	public MessagePublisher(MessageConfiguration configuration) {
		this.configuration = configuration;
		// This check runs only with assertions enabled; otherwise a null configuration fails on
		// the next line.
		assert (configuration != null);
		this.queue = new BeanstalkBus(new BeanstalkBusInfo(configuration.getQueueName(), configuration));
	}
	
	public void publishMessage(final GenericMessage message) throws MessagePublishException {
		if (configuration.isEnabled()) {
			try {
				// A new destination is built from the queue name on every call.
				final Destination destination = Queue.createDestination(configuration.getQueueName());
				logger.debug("Publishing message with id : " + message.id() + " to queue: " + destination.toString());
				queue.publish(destination, message);
			}
			catch (Throwable t) {
				throw new MessagePublishException(t);
			}
		}
		else {
			// A disabled configuration is reported as a failure, so callers never mistake a
			// skipped send for a sent one.
			throw new MessagePublishException("The configuration is beanstalk.enabled=false for Queue " + configuration.getQueueName());
		}
	}

	public void destroy() throws Exception {
		logger.debug("Stopping queue " + queue.info().name());
		queue.stop();
	}

}
