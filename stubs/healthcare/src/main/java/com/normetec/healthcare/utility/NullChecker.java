/*
 * Stand-in for the healthcare utility null checker, which is not served by any registry; it
 * behaves as the video visits service's NullChecker.isNullish(String).
 */
package com.normetec.healthcare.utility;

public class NullChecker {

	/**
	 * Null, blank, "-1" and "Invalid Date" count as absent.
	 */
	public static boolean isNullish(String value) {
		if (value == null) {
			return true;
		}
		String trimmed = value.trim();
		return trimmed.isEmpty() || trimmed.equals("-1") || trimmed.equals("Invalid Date");
	}
}
