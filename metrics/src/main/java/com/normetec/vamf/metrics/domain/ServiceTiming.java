/*
 * Holds the timing of one service call: start and end ticks and dates, event and app name, access
 * token and user id. It also holds a list of key-value tags, which the appendTag overloads fill in
 * as strings.
 */
package com.normetec.vamf.metrics.domain;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

/**
 * The timing of one service call, with the tags recorded around it.  It travels inside a
 * MetricMessage, so it is Serializable.
 */
public class ServiceTiming implements Serializable {

	private static final long serialVersionUID = 1L;

	private String event;
	private String appName;
	private String accessToken;
	private String userId;
	private long startTicks;
	private long endTicks;
	private Date startDate;
	private Date endDate;
	/**
	 * The list is final and created with the object, so tags are only ever added to this one list.
	 * getTags returns that list itself, not a copy.
	 */
	private final ServiceTimingDetails tags = new ServiceTimingDetails();

	public void appendTag(String key, String value) {
		tags.add(new ServiceTimingDetail(key, value));
	}

	public void appendTag(String key, URI value) {
		// A null URI becomes a tag with a null value rather than an exception.
		appendTag(key, value == null ? null : value.toString());
	}

	public void appendTag(String key, int value) {
		// Numbers are stored as text, so appendTag(key, 2) adds the value "2".
		appendTag(key, Integer.toString(value));
	}

	public ServiceTimingDetails getTags() {
		return tags;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getStartTicks() {
		return startTicks;
	}

	public void setStartTicks(long startTicks) {
		this.startTicks = startTicks;
	}

	public long getEndTicks() {
		return endTicks;
	}

	public void setEndTicks(long endTicks) {
		this.endTicks = endTicks;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
