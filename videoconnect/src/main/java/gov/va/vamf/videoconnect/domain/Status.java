package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Defines the status of an appointment.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Status implements Serializable {
    /**
     * Keep this value fixed so previously serialized statuses still deserialize.
     */
    private static final long serialVersionUID = 4450473295097936768L;

    // Optional Properties

    /**
     * The description for the status
     */
    @XmlElement
    private String description;

    /**
     * The code for the status
     */
    @XmlElement
    private StatusCode code;

    /**
     * The reason code for the status
     */
    @XmlElement
    private ReasonCode reason;

    /**
     * gets the description for the status.
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * sets the description for the status.
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * gets the code for the status.
     * @return the code
     */
    public StatusCode getCode() {
        // No field here has a validation constraint, and Appointment.status has no @Valid. Any mix
        // of null description, code and reason is accepted.
        return code;
    }

    /**
     * sets the code for the status.
     * @param code the code to set
     */
    public void setCode(StatusCode code) {
        this.code = code;
    }

    /**
     * gets the reason code for the status.
     * @return the reason
     */
    public ReasonCode getReason() {
        return reason;
    }

    /**
     * sets the reason code for the status.
     * @param reason the reason to set
     */
    public void setReason(ReasonCode reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Code prints through StatusCode.toString, so it shows the short form such as CI, while
        // reason shows its constant name.
        return "Status [description=" + description + ", code=" + code + ", reason=" + reason + "]";
    }
}
