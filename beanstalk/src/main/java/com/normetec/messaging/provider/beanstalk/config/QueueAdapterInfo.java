/*
 * A deprecated subclass that passes both constructors straight to the bus info class, so naming
 * and validation are unchanged.
 */
package com.normetec.messaging.provider.beanstalk.config;

import com.normetec.messaging.core.Configuration;

@Deprecated
public class QueueAdapterInfo extends BeanstalkBusInfo {


    public QueueAdapterInfo(Configuration configuration) {
	super(configuration);
    }

    public QueueAdapterInfo(String name, Configuration configuration) {
	super(name, configuration);

    }

}
