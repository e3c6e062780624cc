/*
 * Configures the Jersey application. It builds a Jackson mapper for JSON, registers it along with
 * the Jackson feature and the request-context, XSS and logging filters, then scans the resources
 * package for endpoint classes.
 */
package gov.va.vamf.videoconnect.resources;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import gov.va.vamf.videoconnect.web.XSSRequestFilter;

import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.web.filter.RequestContextFilter;

public class VideoVisitsResourceConfig extends ResourceConfig {

    public VideoVisitsResourceConfig() {
    	 // Configuring jackson objectmapper for jax rs.
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
        // Unknown JSON fields are ignored instead of rejecting the whole request.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Property names match regardless of case, so "ID" binds to id.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);
        JacksonJsonProvider provider = new JacksonJsonProvider();
        provider.setMapper(mapper);
        register(provider);
        register(JacksonFeature.class);
        register(RequestContextFilter.class);
        register(XSSRequestFilter.class);
        register(LoggingFilter.class);
        // Package scanning picks up AppointmentResource and Log4jResource.
        packages("gov.va.vamf.videoconnect.resources");
    }
}
