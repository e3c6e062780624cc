/*
 * Class-level Bean Validation constraint that FacilityClinicRequiredValidator checks at runtime.
 * Its message is a key resolved from the validation message bundle, and groups and payload keep
 * empty defaults because the constraint contract requires these three members.
 */
package gov.va.vamf.videoconnect.services.validations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * A VA location needs its facility and its clinic.
 */
@Documented
@Constraint(validatedBy = FacilityClinicRequiredValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IsFacilityClinicRequired {

	String message() default "{facilityclinic.required.message}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
