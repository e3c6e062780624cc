/*
 * Publishes metric messages through the generic message publisher. A failed publish is reported as
 * a MetricsPublishException that names the message id and keeps the original exception as its
 * cause.
 */
package com.normetec.vamf.metrics;

import com.normetec.vamf.message.MessageConfiguration;
import com.normetec.vamf.message.MessagePublisher;
import com.normetec.vamf.message.exception.MessagePublishException;
import com.normetec.vamf.metrics.exception.MetricsPublishException;

/**
 * Publishes metric messages to the configured queue.
 */
public class MetricMessagePublisher extends MessagePublisher {

    public MetricMessagePublisher(MessageConfiguration configuration) {
        super(configuration);
    }

    public void publishMessage(MetricMessage message) throws MetricsPublishException {
        try {
            super.publishMessage(message);
        } catch (MessagePublishException e) {
            throw new MetricsPublishException("Unable to publish metric message " + message.id(), e);
        }
    }
}
