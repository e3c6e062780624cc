/*
 * Forwards the request object and each error to its own ValidationErrors, which is created with
 * the result and returned by getErrors.
 */
package gov.va.vamf.videoconnect.domain;

/**
 * Collects the validation errors of one request object.
 */
public class ValidationResult<T> {

	private final ValidationErrors<T> errors = new ValidationErrors<T>();

	public void setRequestObject(T requestObject) {
		errors.setRequestObject(requestObject);
	}

	public void addIfNotNull(ValidationError error) {
		errors.addIfNotNull(error);
	}

	public ValidationErrors<T> getErrors() {
		return errors;
	}
}
