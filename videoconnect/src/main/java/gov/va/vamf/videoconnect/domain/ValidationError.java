/*
 * Pairs an error message with the name of the field it concerns, and JAXB writes both as elements.
 * The integration test finds them in a 400 body, for example fieldName duration beside the message
 * that the duration is required.
 */
package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One validation error: its message and the field it is about.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ValidationError implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement
	private String message;

	@XmlElement
	private String fieldName;

	/**
	 * default Constructor.  Required for JAXB
	 */
	public ValidationError() {
	}

	/**
	 * Both values are kept as given; either may be null and then prints as null.
	 */
	public ValidationError(String message, String fieldName) {
		this.message = message;
		this.fieldName = fieldName;
	}

	public String getMessage() {
		return message;
	}

	public String getFieldName() {
		return fieldName;
	}

	@Override
	public String toString() {
		return "ValidationError [message=" + message + ", fieldName=" + fieldName + "]";
	}
}
