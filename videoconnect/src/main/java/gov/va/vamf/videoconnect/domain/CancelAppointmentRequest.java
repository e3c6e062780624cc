/*
 * Carries the appointment id and the cancel status of a cancel call, bound by JAXB only through
 * its annotated fields, since the access type is NONE. Bean Validation requires a non-blank id,
 * but status has no constraint here; the integration test expects the service to answer 400 when
 * the status is not a cancel status.
 */
package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * The request to cancel an appointment: its id and the cancel status.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(namespace = "https://staff.mobilehealth.va.gov/vamf/video-visits/1.0")
public class CancelAppointmentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id of the appointment to cancel.
     */
    @XmlElement(required = true)
    @NotBlank(message = "{id.empty.message}")
    private String id;

    /**
     * The cancel status.
     */
    @XmlElement(required = true)
    private Status status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Prints both fields so a log line shows which appointment and status a cancel call carried; a
     * missing field prints as null.
     */
    @Override
    public String toString() {
        return "CancelAppointmentRequest [id=" + id + ", status=" + status + "]";
    }
}
