/*
 * Runs a Spring context with a metrics aspect around a sample resource. Each test reads the
 * published message back from the tube and checks what the timed call recorded: event, app name,
 * method and class tags, status, result count, hashed Authorization header and user id. The
 * context and the reading client are built once for the whole class. Each test makes one call and
 * consumes exactly the one message it produces, so no test sees another test's metric.
 */
package com.normetec.vamf.metrics.aopaspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.normetec.healthcare.mobilehealthplatform.domain.DomainTransferObjectCollection;
import com.normetec.healthcare.utility.Hasher;
import com.normetec.vamf.message.MessageConfiguration;
import com.normetec.vamf.metrics.MetricMessage;
import com.normetec.vamf.metrics.MetricMessagePublisher;
import com.normetec.vamf.metrics.domain.ServiceTiming;
import com.normetec.vamf.metrics.domain.ServiceTimingDetail;
import com.surftools.BeanstalkClient.Client;
import com.surftools.BeanstalkClient.Job;
import com.surftools.BeanstalkClientImpl.ClientImpl;
import com.surftools.BeanstalkClientImpl.Serializer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.UUID;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class MetricsAspectTest {

    static final String HOST = System.getProperty("beanstalk.host", "127.0.0.1");
    static final int PORT = Integer.getInteger("beanstalk.port", 11300);
    /**
     * The tube name is random per run, so the client reads only this class's messages.
     */
    static final String TUBE = "metrics-" + UUID.randomUUID();

    public static class SampleResource {
        public DomainTransferObjectCollection<String> list(HttpHeaders headers) {
            DomainTransferObjectCollection<String> result = new DomainTransferObjectCollection<String>();
            result.add("a");
            result.add("b");
            return result;
        }

        public String fail(HttpHeaders headers) {
            throw new IllegalStateException("resource failed");
        }

        /**
         * Returns a ResponseEntity, so the aspect is tested on a result that is neither a
         * collection nor a thrown exception.
         */
        public ResponseEntity<String> entity(HttpHeaders headers) {
            return new ResponseEntity<String>("body", HttpStatus.OK);
        }
    }

    @Aspect
    public static class SampleMetricsAspect extends AbstractMetricsAspect {
        @Override
        @Pointcut("execution(* com.normetec.vamf.metrics.aopaspect.MetricsAspectTest.SampleResource.*(..))")
        public void restServicePointcut() {
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    public static class Context {
        @Bean
        public MetricMessagePublisher metricPublisher() {
            return new MetricMessagePublisher(new MessageConfiguration(HOST, PORT, TUBE, true));
        }

        @Bean
        public SampleMetricsAspect metricsAspect() {
            return new SampleMetricsAspect();
        }

        @Bean
        public SampleResource sampleResource() {
            return new SampleResource();
        }
    }

    private static AnnotationConfigApplicationContext context;
    private static Client client;

    @BeforeClass
    public static void setUp() {
        // Built once for the class; the aspect and publisher beans live until tearDown closes the
        // context.
        context = new AnnotationConfigApplicationContext(Context.class);
        client = new ClientImpl(HOST, PORT);
        client.watch(TUBE);
        client.ignore("default");
    }

    @AfterClass
    public static void tearDown() {
        context.close();
        client.close();
    }

    /**
     * Names and values alternate, so an odd count throws ArrayIndexOutOfBoundsException. A name
     * given twice keeps both values.
     */
    private static HttpHeaders headers(String... namesAndValues) {
        final MultivaluedMap<String, String> map = new MultivaluedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        return (HttpHeaders) Proxy.newProxyInstance(HttpHeaders.class.getClassLoader(), new Class<?>[] {HttpHeaders.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // getRequestHeader returns the values for one name. Every other method
                        // returns the whole map, which fits getRequestHeaders.
                        return "getRequestHeader".equals(method.getName()) ? map.get(args[0]) : map;
                    }
                });
    }

    private static ServiceTiming received() {
        // The job is deleted right after it is reserved, so it cannot return to the tube and be
        // read by a later test.
        Job job = client.reserve(5);
        client.delete(job.getJobId());
        return (ServiceTiming) ((MetricMessage) Serializer.byteArrayToSerializable(job.getData())).getMessageObject();
    }

    /**
     * Returns the value of the first tag with that key, or null when no tag has it.
     */
    private static String tag(ServiceTiming timing, String key) {
        for (ServiceTimingDetail detail : timing.getTags()) {
            if (detail.getKey().equals(key)) {
                return detail.getValue();
            }
        }
        return null;
    }

    @Test
    public void callIsTimedTaggedAndPublished() {
        SampleResource resource = context.getBean(SampleResource.class);
        // The list has two entries, so resultcount is expected to be 2.
        assertEquals(2, resource.list(headers("Authorization", "Bearer secret-token",
                "User-Agent", "Agent/1.0", "Referer", "https://apps.example/launchpad/myapp/")).size());

        ServiceTiming timing = received();
        assertTrue(timing.getEvent().endsWith("SampleResource.list"));
        // With a Referer present, the app name is expected to come from it, here myapp.
        assertEquals("myapp", timing.getAppName());
        assertEquals("list", tag(timing, "m"));
        assertTrue(tag(timing, "c").endsWith("MetricsAspectTest$SampleResource"));
        assertEquals("Success", tag(timing, "status"));
        assertEquals("2", tag(timing, "resultcount"));
        // The header is published only as its hash, never as the raw value.
        assertEquals(new Hasher().hashStringToString("Bearer secret-token"), tag(timing, "http-header.Authorization"));
        assertNotEquals("Bearer secret-token", tag(timing, "http-header.Authorization"));
        // No user is known for this call, and the aspect is expected to record anonymous.
        assertEquals("anonymous", tag(timing, "logged-in-user-id"));
        assertTrue(timing.getEndTicks() >= timing.getStartTicks());
    }

    @Test
    public void throwingCallIsPublishedWithStatusExceptionAndRethrown() {
        try {
            context.getBean(SampleResource.class).fail(headers("User-Agent", "Agent/1.0 (test)"));
            fail("the resource's exception must reach the caller");
        } catch (IllegalStateException e) {
            assertEquals("resource failed", e.getMessage());
        }

        ServiceTiming timing = received();
        assertEquals("Exception", tag(timing, "status"));
        // Without a Referer, the app name is expected from the User-Agent, the part before the
        // slash.
        assertEquals("Agent", timing.getAppName());
        assertEquals("fail", tag(timing, "m"));
    }

    @Test
    public void responseEntityWithoutAnAccessTokenIsPublishedAsSuccess() {
        // No Authorization header is given, and the call still publishes with status Success.
        assertEquals("body", context.getBean(SampleResource.class).entity(headers("User-Agent", "Agent/1.0")).getBody());

        ServiceTiming timing = received();
        assertEquals("Success", tag(timing, "status"));
        assertEquals("entity", tag(timing, "m"));
    }
}
