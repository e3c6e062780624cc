package gov.va.vamf.videoconnect.web;

import java.net.URL;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

/**
 * Changes the Log4j configuration of the running service.
 */
public class Log4jInitializer {

	/**
	 * Sets the level of the root logger.
	 *
	 * @return false when the level is not a Log4j level.
	 */
	public static boolean setLogLevel(String logLevel) {
		Level level = Level.toLevel(logLevel, null);
		if (level == null) {
			return false;
		}
		LogManager.getRootLogger().setLevel(level);
		return true;
	}

	/**
	 * Reconfigures Log4j from a properties file on the classpath.
	 *
	 * @return false when the file is not found.
	 */
	public static boolean loadLog4jPropertiesFile(String fileName) {
		URL url = fileName == null ? null : Log4jInitializer.class.getClassLoader().getResource(fileName);
		if (url == null) {
			return false;
		}
		PropertyConfigurator.configure(url);
		return true;
	}
}
