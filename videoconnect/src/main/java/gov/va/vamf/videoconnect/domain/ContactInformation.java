/*
 * Holds the two optional ways to reach a person, a mobile number and a preferred email, as JAXB
 * elements bound only because they are annotated (access type NONE). Neither has a validation
 * constraint, so either may be absent.
 */
package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Defines how to contact a person.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ContactInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    // Optional Properties

    /**
     * the mobile phone number.
     */
    @XmlElement
    private String mobile;

    /**
     * the preferred email address.
     */
    @XmlElement
    private String preferredEmail;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPreferredEmail() {
        return preferredEmail;
    }

    public void setPreferredEmail(String preferredEmail) {
        this.preferredEmail = preferredEmail;
    }

    /**
     * Shows both values, with a missing one printed as null, for example ContactInformation
     * [mobile=null, preferredEmail=...].
     */
    @Override
    public String toString() {
        return "ContactInformation [mobile=" + mobile + ", preferredEmail=" + preferredEmail + "]";
    }
}
