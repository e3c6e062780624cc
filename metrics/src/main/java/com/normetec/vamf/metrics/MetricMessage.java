package com.normetec.vamf.metrics;

import com.normetec.vamf.message.GenericMessage;
import com.normetec.vamf.metrics.domain.ServiceTiming;

/**
 * The Class MetricMessage.
 */
public class MetricMessage extends GenericMessage {
    private static final long serialVersionUID = 7755487103500275850L;

    /**
     * Instantiates a new metric message.
     *
     * @param timing the timing
     */
    public MetricMessage(ServiceTiming timing) {
        // The timing is passed to the generic message unchanged; this class adds no state of its
        // own.
        super(timing);
    }
}
