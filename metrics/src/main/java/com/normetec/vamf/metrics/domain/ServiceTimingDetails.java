/*
 * A JAXB root element that is itself a list of ServiceTimingDetail entries, exposing that list
 * through a namespaced tags element.
 */
package com.normetec.vamf.metrics.domain;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 *         Array list of ServiceTimingDetail elements
 * 
 */
@XmlRootElement
public class ServiceTimingDetails extends ArrayList<ServiceTimingDetail> {

	private static final long serialVersionUID = -7455973793084327795L;
	/*
	 * Array list of ServiceTimingDetail elements
	 */
	@XmlElement(namespace = "http://healthcare.example/mobilehealthplatform")
	public Collection<ServiceTimingDetail> getTags() {
		// Returns this list itself, not a copy, so the tags element always shows the current
		// contents.
		return this;
	}
}
