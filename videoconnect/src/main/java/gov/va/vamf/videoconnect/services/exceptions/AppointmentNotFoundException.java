/*
 * Unchecked exception raised when an appointment lookup finds nothing; it carries the
 * ValidationErrors for handlers to read.
 */
package gov.va.vamf.videoconnect.services.exceptions;

import gov.va.vamf.videoconnect.domain.ValidationErrors;

public class AppointmentNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 6483364589124871027L;
	private final ValidationErrors<?> errors;
	
	public AppointmentNotFoundException(ValidationErrors<?> errors) {
		// A null errors object yields an empty message instead of a NullPointerException.
		super(errors != null ? errors.toString() : "");
		this.errors = errors;
	}
	
	public ValidationErrors<?> getErrors() {
		return this.errors;
	}
}
