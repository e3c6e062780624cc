package com.normetec.vamf.metrics.exception;

/**
 * Exception to wrap the unexpected exceptions that might be caught while
 * publishing metrics
 * 
 *
 */
public class MetricsPublishException extends Exception {

	public MetricsPublishException(String message) {
		super(message);
	}

	/**
	 * Keeps the caught exception as the cause, so its stack trace stays attached to this checked
	 * exception.
	 */
	public MetricsPublishException(String message, Throwable cause) {
		super(message, cause);
	}

	public MetricsPublishException(Throwable cause) {
		super(cause);
	}

}
