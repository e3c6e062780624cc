package com.normetec.messaging.provider.beanstalk;

import com.normetec.messaging.core.BusInfo;

/**
 * QueueAdapter is deprecated in favor of the Bus API.  QueueAdapter is
 * adapter which adapts the deprecated QueueAdapter class to the new Bus
 * API.
 *
 */
@Deprecated
public class QueueAdapter extends BeanstalkBus {

    public QueueAdapter(BusInfo info) {
        super(info);
    }

    public QueueAdapter(BusInfo info, QueueFactory factory) {
        super(info);
    }

}
