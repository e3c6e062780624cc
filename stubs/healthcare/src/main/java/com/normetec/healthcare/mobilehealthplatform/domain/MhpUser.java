/*
 * Stand-in for the mobile health platform's user, which is not served by any registry: the
 * identifier and name of a signed-in user.
 */
package com.normetec.healthcare.mobilehealthplatform.domain;

import java.io.Serializable;

public class MhpUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userIdentifier;
	private final String userName;

	public MhpUser(String userIdentifier, String userName) {
		this.userIdentifier = userIdentifier;
		this.userName = userName;
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public String getUserName() {
		return userName;
	}
}
