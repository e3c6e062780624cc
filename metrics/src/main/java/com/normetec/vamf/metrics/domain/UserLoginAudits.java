/*
 * Holds UserLoginAudit entries as a JAXB root element named userLogonsAudits. Because the access
 * type is NONE, only the annotated getter is bound, and the entries marshal as namespaced
 * userLogonsAudit children.
 */
package com.normetec.vamf.metrics.domain;

import com.normetec.healthcare.mobilehealthplatform.domain.DomainTransferObjectCollection;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class that serves as a collection of UserLoginAudit
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "userLogonsAudits", namespace = "http://healthcare.example/mobilehealthplatform")
public class UserLoginAudits extends DomainTransferObjectCollection<UserLoginAudit> {

	private static final long serialVersionUID = 1102535027441723976L;

	@XmlElement(namespace = "http://healthcare.example/mobilehealthplatform")
	public Collection<UserLoginAudit> getUserLogonsAudit() {
		// Returns this collection itself rather than a copy, so marshalling sees whatever entries
		// were added beforehand.
		return this;
	}

}
