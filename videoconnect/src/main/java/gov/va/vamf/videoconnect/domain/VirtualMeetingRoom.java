/*
 * Holds the conference id, pin and URL of a virtual meeting room, with JAXB binding for XML and
 * Bean Validation constraints on each field.
 */
package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;
import java.net.URL;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Details of a virtual meeting room
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class VirtualMeetingRoom implements Serializable {

	private static final long serialVersionUID = -4438651410864294237L;
	/**
	 * required=true only marks the element in generated schemas. NotBlank is checked when the bean
	 * is validated and rejects null, empty and whitespace-only values, while NotNull on url
	 * rejects only null. The {empty.message} part is filled in from the validation message bundle.
	 */
	@XmlElement(required = true)
	@NotBlank(message = "Conference id {empty.message}")
	private String conference;
	@XmlElement(required = true)
	@NotBlank(message = "Pin {empty.message}")
	private String pin;
	@XmlElement(required = true)
	@NotNull(message = "URL {empty.message}")
	private URL url;

	/**
	 * JAXB needs a no-argument constructor to create the object before it fills the fields during
	 * unmarshalling.
	 */
	public VirtualMeetingRoom() {
	}

	public VirtualMeetingRoom(String conference, String pin, URL url) {
		this.conference = conference;
		this.pin = pin;
		this.url = url;
	}

	public String getConference() {
		return conference;
	}

	public void setConference(String conference) {
		this.conference = conference;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "VirtualMeetingRoom [conference=" + conference + ", pin=" + pin + ", url=" + url + "]";
	}

}
