package gov.va.vamf.videoconnect.resources;

import gov.va.vamf.videoconnect.web.Log4jInitializer;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/log4j")
public class Log4jResource {

	@Context
	ServletContext context;

	/*
	 * This will change the log level
	 * 
	 * @param logLevel, log level to be change to
	 * 
	 * @return a message whether the operation is successful or not
	 */
	@GET
	@Path("/loglvel/{level}")
	@Produces(MediaType.TEXT_PLAIN)
	public String changeLogLevel(@PathParam("level") String logLevel) {
		boolean logLevelStatus = Log4jInitializer.setLogLevel(logLevel);
		if (logLevelStatus) {
			return "log level changed to ";
		} else {
			return "log level did not changed to ";
		}
	}

	/*
	 * Reload the Log4j properties file @return a message whether the operation
	 * is successful or not
	 */
	@GET
	@Path("/reload")
	@Produces(MediaType.TEXT_PLAIN)
	public String reloadLogfile() {
		boolean reloadStatus = Log4jInitializer.loadLog4jPropertiesFile(context
				.getInitParameter("log4jFile"));
		if (reloadStatus) {
			return "log4j log file reloaded";
			} else {
			return "log4j  log file did not reloaded";
		}

	}
	

}
