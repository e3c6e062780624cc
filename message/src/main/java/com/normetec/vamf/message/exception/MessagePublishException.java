/*
 * Checked exception for a failed or disabled publish, built from a text message, an underlying
 * cause, or both.
 */
package com.normetec.vamf.message.exception;

public class MessagePublishException extends Exception {

	private static final long serialVersionUID = -738055032459583401L;

	public MessagePublishException(final String message) {
		super(message);
	}

	public MessagePublishException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public MessagePublishException(final Throwable cause) {
		super(cause);
	}

}
