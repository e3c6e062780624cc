/*
 * Bean Validation check on an assigning-authority string. A null or blank value passes, and so
 * does "ICN" in any case. Any other value passes only if it has seven characters and begins with
 * DFN in any case.
 */
package gov.va.vamf.videoconnect.services.validations;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class AssigningAuthorityValidator implements ConstraintValidator<IsValidAssigningAuthority, String> {

	@Override
	public void initialize(IsValidAssigningAuthority constraintAnnotation) {
	}

	@Override
	public boolean isValid(String assigningAuthority, ConstraintValidatorContext context) {
		boolean isValid = true;
		if (assigningAuthority == null || "".equals(assigningAuthority.trim())) {
			return isValid;
		}
		// If assigningAuthority matches ICN, we're good.
		if ("ICN".equalsIgnoreCase(assigningAuthority)) {
			return isValid;
		}
		// assigningAuthority looks like DFN^XXX where XXX is the site code for the facility
		String siteCode = "";
		int length = assigningAuthority.length();
		// Only the length and the three-letter prefix are checked. For example, "DFN^500" passes
		// with siteCode "500", while "DFN^5000" fails because it has eight characters.
		if (length == 7) {
			String siteType = assigningAuthority.substring(0,3);
			if (siteType.equalsIgnoreCase("DFN")) {
				siteCode = assigningAuthority.substring(length - 3, length);
			}
		} 
		if ("".equals(siteCode)) {
			isValid = false;
		}
		return isValid;
	}

}
