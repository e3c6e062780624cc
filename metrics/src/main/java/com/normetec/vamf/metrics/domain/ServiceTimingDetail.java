package com.normetec.vamf.metrics.domain;

import java.io.Serializable;

/**
 * One tag of a service timing: a key and its value.
 */
public class ServiceTimingDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String key;

	private String value;

	public ServiceTimingDetail(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
