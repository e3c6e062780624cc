/*
 * Runs before the resource method and checks the name and every value of each path and query
 * parameter with XSSProtectionMapper.check. The first markup found stops the scan, and the request
 * is aborted with 400 and the exception message as its body, so the resource method does not run.
 */
package gov.va.vamf.videoconnect.web;

import gov.va.vamf.videoconnect.services.exceptions.XSSException;
import gov.va.vamf.videoconnect.utils.XSSProtectionMapper;

import java.util.List;
import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Answers 400 to a request whose path or query parameters carry markup.
 */
public class XSSRequestFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext requestContext) {
        try {
            // Path parameters are checked first, so markup there is reported before any markup in
            // the query.
            check(requestContext.getUriInfo().getPathParameters());
            check(requestContext.getUriInfo().getQueryParameters());
        } catch (XSSException e) {
            requestContext.abortWith(Response.status(Status.BAD_REQUEST).entity(e.getMessage()).build());
        }
    }

    private void check(MultivaluedMap<String, String> parameters) throws XSSException {
        for (Map.Entry<String, List<String>> parameter : parameters.entrySet()) {
            // Names are checked as well as values, because a query parameter name comes from the
            // client too.
            XSSProtectionMapper.check(parameter.getKey());
            for (String value : parameter.getValue()) {
                XSSProtectionMapper.check(value);
            }
        }
    }
}
