package gov.va.vamf.videoconnect.services.validations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The assigning authority is ICN or DFN followed by a three character site code.
 */
@Documented
@Constraint(validatedBy = AssigningAuthorityValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IsValidAssigningAuthority {

	String message() default "{assigningauthority.invalid.message}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
