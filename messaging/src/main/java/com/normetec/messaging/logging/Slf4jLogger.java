/*
 * Forwards the logging façade's calls to an slf4j logger of the same name, mapping each log level
 * onto the matching slf4j method.
 */
package com.normetec.messaging.logging;

import org.slf4j.LoggerFactory;

/**
 * The slf4j implementation of the logging façade; Logger loads it by name.
 */
public class Slf4jLogger extends Logger {

    private final org.slf4j.Logger logger;

    public Slf4jLogger(String name) {
        this.logger = LoggerFactory.getLogger(name);
    }

    @Override
    public void log(LogLevel level, String message) {
        // No items are passed, so any {} placeholders in the message stay as written.
        log(level, message, new Object[0]);
    }

    @Override
    public void log(LogLevel level, String message, Object... items) {
        switch (level) {
            case TRACE:
                logger.trace(message, items);
                break;
            case DEBUG:
                logger.debug(message, items);
                break;
            case INFO:
                logger.info(message, items);
                break;
            case WARN:
                logger.warn(message, items);
                break;
            // Every level other than the four above goes to error.
            default:
                logger.error(message, items);
        }
    }

    @Override
    public void logError(String message, Throwable throwable) {
        // The throwable goes to slf4j's error method, which logs it together with its stack trace.
        logger.error(message, throwable);
    }
}
