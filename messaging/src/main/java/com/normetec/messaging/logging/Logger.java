/*
 * Abstract logging facade. Its static initializer checks the context class loader for SLF4J and,
 * if found, caches the String constructor of an Slf4jLogger class. getLogger builds a new instance
 * through that constructor on each call, passing the class name. That class implements the three
 * abstract log methods.
 */
package com.normetec.messaging.logging;

import java.lang.reflect.Constructor;

/**
 * Our minimalized logging façade.  The implementation is chosen from the logging libraries found on the
 * classpath and instantiated reflectively.
 */
public abstract class Logger {

    public enum LoggerType {
        /** Preferred logging mechanism */
        SLF4J
    }

    public enum LogLevel {TRACE, DEBUG, INFO, WARN, ERROR}
    
    /**
     * Stays null when SLF4J is not found, and getLogger then throws a RuntimeException that wraps
     * the resulting NullPointerException.
     */
    private static Constructor loggerConstructor = null;

    static {
        LoggerType type = null;

        if (classInClasspath("org.slf4j.Logger")) {
            type = LoggerType.SLF4J;
        }

        if (type != null) {
            setLoggerType(type);
        }
    }

    public static void setLoggerType(LoggerType loggerType) {
        try {

            // The loggerType argument is not consulted, so the same implementation class is loaded
            // for any value.
            Class loggerClass = Thread.currentThread().getContextClassLoader().loadClass("com.normetec.messaging.logging.Slf4jLogger");

            if (loggerClass == null) {
                throw new RuntimeException("Could not match up an implementation for LoggerType: " + loggerType);
            }

            loggerConstructor = loggerClass.getDeclaredConstructor(String.class);

        } catch (Exception e) {
            throw new RuntimeException(e);

        }
    }

    private static boolean classInClasspath(String className) {
        try {
            // loadClass throws for a missing class rather than returning null, so the catch
            // produces the false case.
            return Thread.currentThread().getContextClassLoader().loadClass(className) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }

    }

    public static Logger getLogger(Class<?> loggingClass) {
        Logger logger = null;

        try {
            // Reflection failures, including exceptions thrown by the constructor, are rethrown
            // unchecked.
            logger = (Logger) loggerConstructor.newInstance(loggingClass.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return logger;
    }

    public abstract void log(LogLevel level, String message);
    public abstract void log(LogLevel level, String message, Object... items);
    public abstract void logError(String message, Throwable throwable);
}
