/*
 * Checks that the logging façade writes through slf4j. It captures System.err while logging at
 * WARN, at DEBUG and as an error, then searches the captured text.
 */
package com.normetec.messaging.logging;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void logsThroughSlf4j() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes every line land in the buffer before it is read. The original stream is
        // restored in finally even if logging throws.
        System.setErr(new PrintStream(captured, true, "UTF-8"));
        try {
            Logger logger = Logger.getLogger(LoggerTest.class);
            // The placeholders take the two items in order, producing queue orders is full.
            logger.log(Logger.LogLevel.WARN, "queue {} is {}", "orders", "full");
            logger.log(Logger.LogLevel.DEBUG, "below the level");
            logger.logError("publish failed", new IllegalStateException("broken pipe"));
        } finally {
            System.setErr(err);
        }
        String out = captured.toString("UTF-8");
        assertTrue(out, out.contains("WARN com.normetec.messaging.logging.LoggerTest - queue orders is full"));
        // The DEBUG line must not appear, so the configured level sits above DEBUG.
        assertTrue(out, !out.contains("below the level"));
        assertTrue(out, out.contains("ERROR com.normetec.messaging.logging.LoggerTest - publish failed"));
        // The throwable's stack trace is written along with the message.
        assertTrue(out, out.contains("java.lang.IllegalStateException: broken pipe"));
    }
}
