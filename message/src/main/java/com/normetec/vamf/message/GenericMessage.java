/*
 * Wraps any payload object as a serializable message, giving each instance its own random UUID
 * string as identifier, returned by id().
 */
package com.normetec.vamf.message;

import com.normetec.messaging.core.Message;

import java.io.Serializable;
import java.util.UUID;

public class GenericMessage implements Message, Serializable {

	private static final long serialVersionUID = 8374479128892626764L;

	private final String messageId = UUID.randomUUID().toString();

	/**
	 * Serializing the message also requires this payload to be serializable.
	 */
	private final Object messageObject;

	public GenericMessage(Object messageObject) {
		this.messageObject = messageObject;
	}
	
	public String id() {
		return messageId;
	}
	
	public Object getMessageObject() {
		return messageObject;
	}

}
