/*
 * Runs a Spring context whose aspect times every call of a sample resource and publishes each
 * timing as a metric message to one tube. A bus subscribed to that same tube prints whatever
 * arrives. main builds the context, subscribes and starts the bus, then makes one successful call
 * and one failing call through the proxied bean. A latch counts the two printed metrics. main
 * waits up to ten seconds, stops and closes everything, and throws if fewer than two metrics
 * arrived.
 */
package com.normetec.example;

import com.normetec.healthcare.mobilehealthplatform.domain.DomainTransferObjectCollection;
import com.normetec.messaging.core.Destination;
import com.normetec.messaging.core.MessageHandler;
import com.normetec.messaging.provider.beanstalk.BeanstalkBus;
import com.normetec.messaging.provider.beanstalk.Queue;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusConfiguration;
import com.normetec.messaging.provider.beanstalk.config.BeanstalkBusInfo;
import com.normetec.vamf.message.MessageConfiguration;
import com.normetec.vamf.metrics.MetricMessage;
import com.normetec.vamf.metrics.MetricMessagePublisher;
import com.normetec.vamf.metrics.aopaspect.AbstractMetricsAspect;
import com.normetec.vamf.metrics.domain.ServiceTiming;
import com.normetec.vamf.metrics.domain.ServiceTimingDetail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * Times two calls of a sample resource with the metrics aspect, and prints the metric messages
 * that reach a bus subscribed to the metrics tube.  Needs beanstalkd on 127.0.0.1:11300.
 */
public class MetricsExample {

    static final String HOST = "127.0.0.1";
    static final int PORT = 11300;
    static final String TUBE = "metrics-example";

    /** The resource whose calls are measured. */
    public static class SampleResource {
        public DomainTransferObjectCollection<String> findAppointments() {
            DomainTransferObjectCollection<String> appointments = new DomainTransferObjectCollection<String>();
            appointments.add("09:00 Dr. Smith");
            appointments.add("14:30 Dr. Jones");
            return appointments;
        }

        /**
         * Always throws, so one of the two metrics comes from a failed call.
         */
        public String cancelAppointment() {
            throw new IllegalStateException("no such appointment");
        }
    }

    @Aspect
    public static class ExampleMetricsAspect extends AbstractMetricsAspect {
        @Override
        @Pointcut("execution(* com.normetec.example.MetricsExample.SampleResource.*(..))")
        public void restServicePointcut() {
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    public static class ExampleConfiguration {
        @Bean
        public MetricMessagePublisher metricPublisher() {
            // Publishing is enabled here; MessageConfiguration refuses to publish when this flag
            // is false.
            return new MetricMessagePublisher(new MessageConfiguration(HOST, PORT, TUBE, true));
        }

        @Bean
        public ExampleMetricsAspect metricsAspect() {
            return new ExampleMetricsAspect();
        }

        @Bean
        public SampleResource sampleResource() {
            return new SampleResource();
        }
    }

    public static void main(String[] args) throws Exception {
        final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleConfiguration.class);
        // The count is two, one for each resource call made below.
        final CountDownLatch printed = new CountDownLatch(2);

        Destination metrics = Queue.createDestination(TUBE);
        BeanstalkBusConfiguration busConfiguration = new BeanstalkBusConfiguration(HOST, PORT);
        // The queue gets priority 50, no delay, 120 seconds to process and three retries five
        // seconds apart. These match MessageConfiguration's values except the seventh, which is 1
        // here.
        busConfiguration.addQueueConfiguration(metrics, 50, 0, 120, 3, 5, 1);
        BeanstalkBus bus = new BeanstalkBus(new BeanstalkBusInfo("metrics-reader", busConfiguration));
        bus.subscribe(metrics, new MessageHandler<MetricMessage>() {
            @Override
            public void handle(MetricMessage message) {
                ServiceTiming timing = (ServiceTiming) message.getMessageObject();
                String status = null;
                // The loop does not stop at a match, so the last status tag wins when there are
                // several. status stays null when there is none.
                for (ServiceTimingDetail tag : timing.getTags()) {
                    if ("status".equals(tag.getKey())) {
                        status = tag.getValue();
                    }
                }
                // The aspect bean converts the timing into milliseconds.
                long millis = context.getBean(ExampleMetricsAspect.class).getTiming(timing);
                System.out.println("metric: event=" + timing.getEvent() + " appName=" + timing.getAppName()
                        + " status=" + status + " timing=" + millis + "ms");
                printed.countDown();
            }
        });
        bus.start();

        // The bean must come from the context, because only the proxy it returns passes through
        // the aspect. A plain new SampleResource() would publish no metrics.
        SampleResource resource = context.getBean(SampleResource.class);
        System.out.println("found " + resource.findAppointments().size() + " appointments");
        try {
            // The exception still reaches the caller after the aspect has published its metric.
            resource.cancelAppointment();
        } catch (IllegalStateException e) {
            System.out.println("cancel failed: " + e.getMessage());
        }

        // Cleanup runs before the check, so the bus and the context are closed even when metrics
        // are missing.
        boolean all = printed.await(10, TimeUnit.SECONDS);
        bus.stop();
        bus.close();
        context.close();
        if (!all) {
            throw new IllegalStateException("Not every metric message arrived.");
        }
    }
}
