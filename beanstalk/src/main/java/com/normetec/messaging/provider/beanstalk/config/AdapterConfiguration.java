package com.normetec.messaging.provider.beanstalk.config;

/**
 *
 *         Configuration object.
 */
@Deprecated
public class AdapterConfiguration extends BeanstalkBusConfiguration {

}
