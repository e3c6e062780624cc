/*
 * Pairs each metrics key constant with the string recorded for it in metrics data; getName and
 * toString both return that string, so concatenating a constant yields text such as event rather
 * than EVENT_KEY.
 */
package com.normetec.vamf.metrics.enumeration;

/**
 * Enumeration mapping the various metrics keys
 *
 */
public enum MetricsKey 
{
	EVENT_KEY("event"),
	LOGIN_KEY("login"),
	LOGOUT_KEY("logout"),
	DELETE_TOKEN_KEY("deleteToken"),
	VET_AUTH_KEY("redirectToVetAuthorizationServices"),
	PROV_AUTH_KEY("redirectToAuthorizationServices"),
	START_TIME_KEY("startTicks"), 
	END_TIME_KEY("endTicks"),
	START_DATE_KEY("startDate"), 
	END_DATE_KEY("endDate"),
	TIMING("timing"),
	APPNAME_KEY("appName"), 
	ACCESS_TOKEN_KEY("accessToken"), 
	USERID_KEY("userId"),
	CLASS_NAME_KEY("c"), 
	METHOD_NAME_KEY("m"), 
	SYSTEM_PROPERTIES_KEY("system-properties"),
	REQUEST_KEY("request"), 
	LAST_TIMING_URI_KEY("last-timing-uri"), 
	/**
	 * Unlike the other values, this one ends in a dot, so it reads as a prefix for a longer key
	 * rather than a complete key.
	 */
	HTTP_HEADER_KEY("http-header."),
	AUTHORIZATION_KEY("authorization"),
	REFERER_KEY("referer"), 
	USER_AGENT_KEY("user-agent"), 
	RESULT_COUNT_KEY("resultcount"),
	RESULT_CLASS_KEY("result-class"), 
	LOGGED_IN_USER_ID_KEY("logged-in-user-id"), 
	LOGGED_IN_USER_NAME_KEY("logged-in-user-name"), 
	STATUS_KEY("status"), 
	URI_KEY("URI"),
	URL_KEY("URL"), 
	REQUEST_PATH_KEY("request-path"), 
	REQUEST_QS_KEY("request-qs"), 
	USER_NAME_KEY("User.name"), 
	PATIENT_URI_KEY("Patient.uri"), 
	LAB_TEST_URI_KEY("labTest"), 
	MEDICATION_URI_KEY("Medication.uri"), 
	MBB_CONTOLLER_KEY("mbb.controller"),
	MBB_KEY("mbb"),
	MHP_USER_RESOURCE_KEY("MhpUserResource"),
	MHP_ROA_KEY("roa"),
	APPOINTMENT_RESOURCE_KEY("AppointmentRequestResource"),
	APPOINTMENT_KEY("scheduling");

	private String name;

	private MetricsKey(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * name() still returns the constant name, for example EVENT_KEY, and valueOf expects that
	 * constant name, not the string this method returns.
	 */
	@Override
	public String toString() {
		return name;
	}
}
