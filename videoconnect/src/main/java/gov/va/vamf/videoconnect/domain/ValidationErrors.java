/*
 * Carries a list of validation errors together with the request object that failed validation, so
 * both can be returned as one XML document. Errors are added one at a time through addIfNotNull.
 */
package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * XmlSeeAlso lets JAXB bind the generic requestObject when it holds an Appointment or a
 * CancelAppointmentRequest. With access type NONE, only the annotated fields and getter are
 * written to XML.
 */
@XmlRootElement(name = "validationErrors", namespace = "https://schemas.example/video-visits/1.0")
@XmlSeeAlso({Appointment.class, CancelAppointmentRequest.class})
@XmlAccessorType(XmlAccessType.NONE)
public class ValidationErrors<T> implements Serializable {

	private static final long serialVersionUID = -8674522177519030220L;
	/**
	 * List of validation errors
	 */
	@XmlElement(name="error")
	private List<ValidationError> errors = new ArrayList<>();
	

	/**
	 * Request object
	 */
	@XmlElement(name="requestObject")
	private T requestObject;
	

	/**
	 * @return the requestObject
	 */
	public T getRequestObject() {
		return requestObject;
	}

	/**
	 * @param requestObject the requestObject to set
	 */
	public void setRequestObject(T requestObject) {
		this.requestObject = requestObject;
	}

	/**
	 * @return the errors
	 */
	public List<ValidationError> getErrors() {
		// Returns the live list itself, so anything a caller adds to it goes straight into this
		// object.
		return errors;
	}
	
	// Returns the runtime class name, for example "ValidationErrors"; because generics are erased,
	// it never names the type of the request object.
	@XmlElement(name="object-type")
	public String getObjectType() {
		return getClass().getSimpleName();
	}

	/**
	 * @param e the ValidationError to add to the list
	 */
	public void addIfNotNull(ValidationError e) {
		// Null errors are dropped, so the list never holds null entries.
		if(e == null) return;
		
		this.errors.add(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ValidationErrors [errors=" + errors+", requestObject="+requestObject+
				"]";
	}
	
}
