/*
 * Stand-in for the mobile health platform's user factory, which is not served by any registry:
 * the MhpUser that Spring Security's current authentication carries as its principal.
 */
package com.normetec.healthcare.mobilehealthplatform.security;

import com.normetec.healthcare.mobilehealthplatform.domain.MhpUser;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class MhpUserFactory {

	/**
	 * @return the current user, or null when nobody is authenticated as an MhpUser.
	 */
	public static MhpUser createFromSecurityContext() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null && authentication.getPrincipal() instanceof MhpUser) {
			return (MhpUser) authentication.getPrincipal();
		}
		return null;
	}
}
