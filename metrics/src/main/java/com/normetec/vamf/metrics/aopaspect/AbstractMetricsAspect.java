package com.normetec.vamf.metrics.aopaspect;

import com.normetec.healthcare.mobilehealthplatform.domain.DomainTransferObjectCollection;
import com.normetec.healthcare.mobilehealthplatform.domain.MhpUser;
import com.normetec.healthcare.mobilehealthplatform.healthcheck.SystemProperties;
import com.normetec.healthcare.mobilehealthplatform.security.MhpUserFactory;
import com.normetec.healthcare.utility.Hasher;
import com.normetec.healthcare.utility.NullChecker;
import com.normetec.vamf.metrics.MetricMessage;
import com.normetec.vamf.metrics.MetricMessagePublisher;
import com.normetec.vamf.metrics.domain.ServiceTiming;
import com.normetec.vamf.metrics.domain.ServiceTimingDetail;
import com.normetec.vamf.metrics.domain.ServiceTimingDetails;
import com.normetec.vamf.metrics.enumeration.ClosingStatus;
import com.normetec.vamf.metrics.enumeration.MetricsKey;
import com.normetec.vamf.metrics.exception.MetricsPublishException;

import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;

/**
 * Captures the metrics for the rest services. 
 */
public abstract class AbstractMetricsAspect {

    private static final Log serviceLogger = LogFactory.getLog(AbstractMetricsAspect.class);

    private static final String emptyString = "";

    private static final boolean logSystemProperties = false;

    private static boolean enableHashSensitiveData = false;

    /** The message publisher. */
    @Resource
    MetricMessagePublisher messagePublisher;

    /**
     * Instantiates a new abstract metrics aspect.
     */
    protected AbstractMetricsAspect() {
        super();
    }

    /**
     * The spring aspect configuration XML file <b><i>must</i></b> have an
     * implementation of this method with an annotation like this:
     * 
     * <pre>
     * &lt;code&gt;@Pointcut(&quot;execution(* com.normetec.healthcare.mobilehealthplatform.mhpserver.controller..*(..))&quot;)&lt;/code&gt;
     * </pre>
     * 
     * The above pointcut annotation <b>DOES NOT</b> impact any of the
     * subsequent around-advised methods but for syntax purposes, it must
     * exist on one of the methods so that the metric system can be created.
     * The core of a sample implementation might look like this:
     * 
     * <pre>
     * &lt;code&gt;
     *  &lt;bean id=&quot;metricsAspect&quot;
     *    class=&quot;com.normetec.healthcare.vamf.metrics.aop.WebServiceMetricsAspect&quot;&gt;
     *      &lt;property name=&quot;messagePublisher&quot; ref=&quot;metricPublisher&quot;&gt;&lt;/property&gt;
     *  &lt;/bean&gt;
     *  &lt;aop:config&gt;
     *      &lt;aop:aspect id=&quot;aopWebServiceMetricsAspect&quot; ref=&quot;metricsAspect&quot;&gt;
     *          &lt;b&gt;&lt;aop:pointcut id=&quot;restServicePointcut&quot; expression=&quot;execution(* com.normetec.healthcare.mobilehealthplatform.mhpserver.controller..*(..))&quot; /&gt;&lt;/b&gt;
     *          &lt;aop:around method=&quot;recordTimingMetric&quot; pointcut-ref=&quot;restServicePointcut&quot; /&gt;
     *      &lt;/aop:aspect&gt;
     *  &lt;/aop:config&gt;
     * &lt;/code&gt;
     * </pre>
     * <p/>
     * Note, while this method is left public so that spring aop advisor
     * bean can properly configure the aspect, it should never be invoked
     * directly.
     * <p/>
     * <b>NOTE</b>: This method is design time only.
     */
    public abstract void restServicePointcut();

    /**
     * Near wrapper for the spring aop around advisor annotation. This method
     * simply satisfies AOPs need for the top level definition as required by
     * the advisor logic. In reality, it simply calls the implementation of
     * the recordTiming method.
     * 
     * @param joinPoint
     *            the join point
     * @return the object the serviceCall returns
     * @throws Throwable
     *             the throwable . Re-throws exceptions from the serviceCall.
     */
    @Around("restServicePointcut()")
    public Object recordTimingMetric(ProceedingJoinPoint joinPoint) throws Throwable {
        return recordTiming(joinPoint);
    }

    /**
     * Records the timing of the invocation of target method. While this
     * method is public for spring aop configuration reasons, it must not be
     * invoked directly as it may not be properly initialized.
     * 
     * @param joinPoint
     *            the join point
     * @return the object returned from the aop join point.
     * @throws Throwable
     *             the throwable
     */
    public Object recordTiming(ProceedingJoinPoint joinPoint) throws Throwable {

        // Both start null and are only filled in below. Later sources override earlier ones: class
        // name, then method name, then headers, then the result.
        String appName = null;
        String accessToken = null;
        // Class.toString() adds a "class " prefix, so eventName looks like "class
        // com.x.FooResource.getBar". The contains() checks below still match.
        String className = joinPoint.getTarget().getClass().toString();
        String methodName = joinPoint.getSignature().getName();
        String eventName = className + "." + methodName;

        ServiceTiming serviceTiming = new ServiceTiming();
        // Each getCurrentTicks call reads the clock again, so the start tag may differ slightly
        // from the start ticks field.
        serviceTiming.setStartTicks(getCurrentTicks());
        serviceTiming.setStartDate(getCurrentDateTime());
        serviceTiming.appendTag(MetricsKey.START_TIME_KEY.toString(), Long.toString(getCurrentTicks()));
        serviceTiming.setEvent(eventName);

        // The user is read from the security context as it stands before the target runs.
        appendUserInfo(serviceTiming);

        // store some data off the joinPoint
        serviceTiming.appendTag(MetricsKey.CLASS_NAME_KEY.toString(), className);
        serviceTiming.appendTag(MetricsKey.METHOD_NAME_KEY.toString(), methodName);

        // These three class-name checks are independent. If a name matched more than one, the last
        // match sets appName. A token is taken only when the details are OAuth2 details.
        if (className.contains(MetricsKey.APPOINTMENT_RESOURCE_KEY.toString())) {
            appName = MetricsKey.APPOINTMENT_KEY.toString();
            Authentication authentication = getAuthentication();
            if(authentication.getDetails() instanceof OAuth2AuthenticationDetails){
            	accessToken = ((OAuth2AuthenticationDetails)authentication.getDetails()).getTokenValue();
            	serviceTiming.setAccessToken(accessToken);
            }
        }

        if (className.contains(MetricsKey.MHP_USER_RESOURCE_KEY.toString())) {
            appName = MetricsKey.MHP_ROA_KEY.toString();
            Authentication authentication = getAuthentication();
            if(authentication.getDetails() instanceof OAuth2AuthenticationDetails){
            	accessToken = ((OAuth2AuthenticationDetails)authentication.getDetails()).getTokenValue();
            	serviceTiming.setAccessToken(accessToken);
            }
        }

        if (className.contains(MetricsKey.MBB_CONTOLLER_KEY.toString())) {
            appName = MetricsKey.MBB_KEY.toString();
            Authentication authentication = getAuthentication();
            if(authentication.getDetails() instanceof OAuth2AuthenticationDetails){
            	accessToken = ((OAuth2AuthenticationDetails)authentication.getDetails()).getTokenValue();
            	serviceTiming.setAccessToken(accessToken);
            }
        }

        // The method-name checks run after the class-name checks, so logout and login names
        // override any class-based appName.
        if (methodName.equalsIgnoreCase(MetricsKey.LOGOUT_KEY.toString())) {
            appName = methodName;
        }

        if (methodName.equalsIgnoreCase(MetricsKey.VET_AUTH_KEY.toString())
            || methodName.equalsIgnoreCase(MetricsKey.PROV_AUTH_KEY.toString())) {
            appName = MetricsKey.LOGIN_KEY.toString();
        }

        URI uri = null;
        // Every UriInfo and HttpHeaders argument is processed. A later UriInfo replaces uri.
        for (Object argument : joinPoint.getArgs()) {
            if (argument instanceof UriInfo) {
                UriInfo uriinfo = (UriInfo)argument;
                uri = uriinfo.getRequestUri();
                serviceTiming.appendTag(MetricsKey.REQUEST_KEY.toString(), uri);
                // Records the most recent request URI under the last-timing key.
                SystemProperties.setValue(MetricsKey.LAST_TIMING_URI_KEY.toString(), uri.toString());
            }

            if (argument instanceof HttpHeaders) {
                HttpHeaders headers = (HttpHeaders)argument;
                Set<String> headerKeys = headers.getRequestHeaders().keySet();
                for (String k : headerKeys) {
                    List<String> valueList = headers.getRequestHeader(k);
                    for (String value : valueList) {
                        // One tag per header value, keyed by the header prefix plus the header
                        // name. Authorization values are hashed before they are stored as tags.
                        serviceTiming.appendTag(MetricsKey.HTTP_HEADER_KEY.toString() + k, headerTagValue(k, value));

                        // The Authorization header is used only when no token was found yet. It
                        // drops the first seven characters, e.g. "Bearer abc" gives "abc".
                        if(NullChecker.isNullish(accessToken) && MetricsKey.AUTHORIZATION_KEY.toString().equalsIgnoreCase(k)){
                            accessToken = stripChars(value, "Bearer ");
                        }
                        // A non-empty Referer always sets appName. User-Agent sets it only while
                        // appName is still empty. So Referer wins unless it comes before
                        // User-Agent and User-Agent finds appName already set, in which case
                        // User-Agent is skipped anyway.
                        if (MetricsKey.REFERER_KEY.toString().equalsIgnoreCase(k) && !StringUtils.isEmpty(value)) {
                            appName = extractAppNameFromReferer(value);
                            if (value.contains("?token=")) {
                            	accessToken = extractTokenFromReferer(value);
                            }
                        } else if (NullChecker.isNullish(appName) && MetricsKey.USER_AGENT_KEY.toString().equalsIgnoreCase(k) && !StringUtils.isEmpty(value)) {
                            appName = extractAppNameFromUserAgent(value);
                        }
                    }
                }
            }
        }

        // Write the appName to the timing data structure
        serviceTiming.setAppName(appName);
        if (appName != null && appName.length() > 50) {
            serviceTiming.setAppName(appName.substring(0, 50));
        }

        String logTemplate = "Service invoked [service=%s][uri=%s]";
        serviceLogger.debug(String.format(logTemplate, eventName, uri));

        Object result = null;
        // A single object counts as 1, a collection as its size, and a null result as 0.
        int resultCount = 1;

        try {

            // The call runs inside try so that a failure still publishes a metric with status
            // Exception before the throwable is rethrown.
            result = joinPoint.proceed();

            if (result instanceof DomainTransferObjectCollection) {
                @SuppressWarnings("unchecked")
                DomainTransferObjectCollection<Object> resultObjects = (DomainTransferObjectCollection<Object>)result;
                resultCount = resultObjects.getSize();
                serviceTiming.appendTag(MetricsKey.RESULT_COUNT_KEY.toString(), resultCount);
            }

            if(result instanceof ResponseEntity && ((ResponseEntity) result).getBody() instanceof DefaultOAuth2AccessToken){
                DefaultOAuth2AccessToken defaultOAuth2AccessToken = (DefaultOAuth2AccessToken) ((ResponseEntity) result).getBody();
                accessToken = defaultOAuth2AccessToken.getValue();
                appName = MetricsKey.LOGIN_KEY.toString();
                serviceTiming.setAppName(appName);
            }

            // A null result is tagged with an empty class name.
            if (result != null) {
                serviceTiming.appendTag(MetricsKey.RESULT_CLASS_KEY.toString(), result.getClass().getCanonicalName());
            } else {
                serviceTiming.appendTag(MetricsKey.RESULT_CLASS_KEY.toString(), emptyString);
                resultCount = 0;
            }

            // The call is marked complete only after the result tags are added, so hashing in
            // markComplete also covers them.
            markComplete(serviceTiming, ClosingStatus.Success);

        } catch (Throwable e) {
            // On failure the metric is published here, the error is logged with its duration, and
            // the original throwable is rethrown unchanged. The token-delete handling below is
            // skipped.
            markComplete(serviceTiming, ClosingStatus.Exception);
            serviceTiming.setAccessToken(accessToken);

            publishMetrics(serviceTiming);

            logTemplate = "Service invocation failed [service=%s][uri=%s][timing=%s]";
            serviceLogger.error(String.format(logTemplate, eventName, uri, getTiming(serviceTiming)), e);

            throw e;
        }

        // For the token-delete method, the metric is recorded as a logout using the token of the
        // current authentication.
        if(methodName.equalsIgnoreCase(MetricsKey.DELETE_TOKEN_KEY.toString())) {
            // check for logout call
            Authentication authentication = getAuthentication();
            accessToken = ((OAuth2AuthenticationDetails)authentication.getDetails()).getTokenValue();
            appName = MetricsKey.LOGOUT_KEY.toString();
            serviceTiming.setAppName(appName);
        }

        // The token is set once, just before publishing, so whichever source assigned it last is
        // the one recorded.
        serviceTiming.setAccessToken(accessToken);
        publishMetrics(serviceTiming);

        logTemplate = "Service invocation complete [service=%s][uri=%s][resultcount=%s][timing=%s]";
        serviceLogger.debug(String.format(logTemplate, eventName, uri, resultCount, getTiming(serviceTiming)));

        return result;
    }

    /**
     * Non-empty Authorization values are replaced by their hash. All other headers, and empty
     * values, are returned as given.
     */
    private static String headerTagValue(String headerName, String value) {
        if (MetricsKey.AUTHORIZATION_KEY.toString().equalsIgnoreCase(headerName) && !NullChecker.isNullish(value)) {
            return new Hasher().hashStringToString(value);
        }
        return value;
    }

    /**
     * "MyApp/1.2 (iOS)" gives "MyApp". A value without a slash is returned whole.
     */
    private String extractAppNameFromUserAgent(String value) {
        int slashIndex = value.indexOf('/');
        if (slashIndex < 0) {
            return value;
        }
        return value.substring(0, slashIndex);
    }

    private String extractAppNameFromReferer(String value) {
        StringBuilder sb = new StringBuilder();
        if (value.substring(value.length() -1).equalsIgnoreCase("/")){
            sb.append(value.substring(0,value.length() -1));
        } else {
            sb.append(value);
        }

        String appName = sb.substring(sb.toString().lastIndexOf('/') + 1, sb.length());
        if (appName.contains("?") || appName.contains(";")) {
            int lastIndex = sb.toString().lastIndexOf('/');
            int penultimateIndex = sb.toString().lastIndexOf('/', lastIndex -1);
            appName = sb.substring(penultimateIndex + 1, lastIndex);
        }
        return appName;
    }

    private String extractTokenFromReferer(String value) {
        StringBuilder sb = new StringBuilder();
        if (value.substring(value.length() -1).equalsIgnoreCase("/")){
            sb.append(value.substring(0,value.length() -1));
        } else {
            sb.append(value);
        }

        String appName = sb.substring(sb.toString().lastIndexOf('/') + 1, sb.length());
        if (appName.contains("?token=")) {
             appName = appName.substring(appName.indexOf("=")+1);

        }
        return appName;
    }

    /**
     * Without a current user, both the id and the name are recorded as "anonymous".
     */
    private void appendUserInfo(ServiceTiming serviceTiming) {
        MhpUser currentUser = getCurrentUser();
        String userId = currentUser == null ? "anonymous" : currentUser.getUserIdentifier().toString();
        String username = currentUser == null ? "anonymous" : currentUser.getUserName();

        serviceTiming.setUserId(userId);
        serviceTiming.appendTag(MetricsKey.LOGGED_IN_USER_ID_KEY.toString(), userId);
        serviceTiming.appendTag(MetricsKey.LOGGED_IN_USER_NAME_KEY.toString(), username);

        if (currentUser != null) {
            serviceTiming.appendTag(MetricsKey.USERID_KEY.toString(), currentUser.getUserIdentifier().toString());
        } else {
            serviceTiming.appendTag(MetricsKey.USERID_KEY.toString(), userId);
        }
    }

    private MhpUser getCurrentUser() {
        return MhpUserFactory.createFromSecurityContext();
    }

    private Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }
    
    /**
     * Wall-clock milliseconds, so durations follow any system clock changes.
     */
    private long getCurrentTicks() {
        return Calendar.getInstance().getTimeInMillis();
    }

    private Date getCurrentDateTime() {
        return new Date();
    }

    /**
     * Used by both the success and failure paths, so end time, status and hashing are applied
     * before every publish.
     */
    private void markComplete(ServiceTiming serviceTiming, ClosingStatus status) {
        serviceTiming.setEndDate(getCurrentDateTime());
        serviceTiming.setEndTicks(getCurrentTicks());
        serviceTiming.appendTag(MetricsKey.END_TIME_KEY.toString(), Long.toString(getCurrentTicks()));
        serviceTiming.appendTag(MetricsKey.STATUS_KEY.toString(), status.toString());
        hashSensitiveData(serviceTiming.getTags());
    }

    /**
     * Values are replaced only while enableHashSensitiveData is true.
     */
    private static void hashSensitiveData(ServiceTimingDetails tags) {
        Hasher hasher = new Hasher();

        for (ServiceTimingDetail tag : tags) {
            if (enableHashSensitiveData && isSensitiveData(tag)) {
                tag.setValue(hasher.hashStringToString(tag.getValue()));
            }
        }
    }

    /**
     * Keys are compared case-insensitively against the listed metric keys.
     */
    private static boolean isSensitiveData(ServiceTimingDetail serviceTimingDetail) {
        if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.URI_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.URL_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.REQUEST_PATH_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.REQUEST_QS_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.USER_NAME_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.PATIENT_URI_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.LAB_TEST_URI_KEY.toString())) {
            return true;

        } else if (serviceTimingDetail.getKey().equalsIgnoreCase(MetricsKey.MEDICATION_URI_KEY.toString())) {
            return true;
        }

        return false;
    }

    /**
     * Determines the time spent (in milliseconds) for the timing object.
     * 
     * @param serviceTiming
     *            the current serviceTiming
     * @return number of milliseconds between the start and end ticks.
     */
    public long getTiming(ServiceTiming serviceTiming) {
        // Returns end minus start in milliseconds, e.g. start 1000 and end 1250 give 250.
        // Meaningful only after markComplete has set the end ticks.
        return serviceTiming.getEndTicks() - serviceTiming.getStartTicks();
    }

    /**
     * Publishes the metrics. Publishing failures are logged, not rethrown.
     * 
     * @param serviceTiming
     *            the current serviceTiming
     */
    private void publishMetrics(ServiceTiming serviceTiming) {

        // if this assertion fails, check the Spring configuration XML for the
        // metricsAspect definition.
        assert (messagePublisher != null);
        // Only MetricsPublishException is caught, so a publish failure of that type never changes
        // the outcome of the service call. Other exceptions propagate.
        try {
            messagePublisher.publishMessage(new MetricMessage(serviceTiming));
        } catch (MetricsPublishException e) {
            serviceLogger.error("Error, failed to publish event : " + serviceTiming.getEvent(), e);
        }
    }

    /**
     * Strips the first seven characters (the length of a "Bearer " prefix)
     * from the input string; the strip parameter itself is not consulted.
     * 
     * @param input
     *            the message entering the service
     * @param strip
     *            the leading characters that should be stripped.
     * @return the stripped string, or null if the input is not longer than
     *         seven characters
     */
    private String stripChars(String input, String strip) {
        if (input.length() > 7) {
            return input.substring(7);
        } else
            return null;
    }

    /**
     * Near wrapper for the spring aop around advisor annotation. It proceeds
     * with the join point and logs any exception before rethrowing it.
     * 
     * By leaving this method in-place, it will indicate where faults occur
     * in the advice.
     * 
     * @param joinPoint
     *            the join point
     * @return the object the serviceCall returns
     * @throws Throwable
     *             the throwable . Re-throws exceptions from the serviceCall.
     */
    @Around("restServicePointcut()")
    public Object catchServiceException(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch(Throwable e) {
            // Logged at debug level only; the throwable is rethrown unchanged.
            serviceLogger.debug("Caught exception in metrics aspect", e);
            throw e;
        }
    }

}
