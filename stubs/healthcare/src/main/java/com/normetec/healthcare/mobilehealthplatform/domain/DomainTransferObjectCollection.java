/*
 * Stand-in for the mobile health platform's class of this name, which is not served by any
 * registry: a list of transfer objects that tells its size.
 */
package com.normetec.healthcare.mobilehealthplatform.domain;

import java.util.ArrayList;

public class DomainTransferObjectCollection<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public int getSize() {
		return size();
	}
}
