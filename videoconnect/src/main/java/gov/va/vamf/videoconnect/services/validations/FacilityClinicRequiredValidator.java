/*
 * Class-level Bean Validation check that a Location of type VA names both a facility and a clinic.
 * Any other type, a null type or a null location passes.
 */
package gov.va.vamf.videoconnect.services.validations;

import gov.va.vamf.videoconnect.domain.Location;
import gov.va.vamf.videoconnect.domain.LocationType;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FacilityClinicRequiredValidator implements ConstraintValidator<IsFacilityClinicRequired, Location> {
	@Override
	public void initialize(IsFacilityClinicRequired constraintAnnotation) {
	}

	@Override
	public boolean isValid(Location location, ConstraintValidatorContext context) {
		boolean isValid = true;
		if (location != null && location.getType() != null && location.getType() == LocationType.VA) {
			if (location.getFacility() == null) {
				isValid = false;
				// Disabling the default message lets each missing field report its own template on
				// its own property node. A VA location lacking both fields therefore gets two
				// separate violations.
				context.disableDefaultConstraintViolation();
	            context.buildConstraintViolationWithTemplate("{facility.required.message}").addPropertyNode("facility").addConstraintViolation();
			}
			if (location.getClinic() == null) {
				isValid = false;
				context.disableDefaultConstraintViolation();
	            context.buildConstraintViolationWithTemplate("{clinic.required.message}").addPropertyNode("clinic").addConstraintViolation();
			}
		}
		return isValid;
	}
}
