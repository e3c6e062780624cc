/*
 * Stand-in for the mobile health platform's health-check properties, which are not served by
 * any registry: values are kept as Java system properties.
 */
package com.normetec.healthcare.mobilehealthplatform.healthcheck;

public class SystemProperties {

	public static void setValue(String key, String value) {
		System.setProperty(key, value);
	}
}
