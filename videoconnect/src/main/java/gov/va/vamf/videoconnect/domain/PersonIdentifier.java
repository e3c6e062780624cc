package gov.va.vamf.videoconnect.domain;

import gov.va.vamf.videoconnect.services.validations.IsValidAssigningAuthority;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Defined a person's unique identifier.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class PersonIdentifier implements Serializable {
    /**
     * Keep this value fixed so previously serialized identifiers still deserialize.
     */
    private static final long serialVersionUID = -6654921066130112659L;

    // Required Properties

    /**
     * Identifier's assigning authority.
     */
    @XmlElement(required = true)
    @NotBlank(message = "Assigning authority {empty.message}")
    @IsValidAssigningAuthority
    private String assigningAuthority;

    /**
     * The identifier's unique id.
     */
    @XmlElement(required = true)
    @NotBlank(message = "Identifier unique id {empty.message}")
    private String uniqueId;

    /**
     * gets the assigning authority.
     * @return the assigningAuthority
     */
    public String getAssigningAuthority() {
        // Must be non-blank and must also pass IsValidAssigningAuthority. Both constraints are
        // evaluated and can report separately.
        return assigningAuthority;
    }

    /**
     * sets the assigning authority for the identifier.
     * @param assigningAuthority the assigningAuthority to set
     */
    public void setAssigningAuthority(String assigningAuthority) {
        this.assigningAuthority = assigningAuthority;
    }

    /**
     * gets the unique id for the identifier.
     * @return the uniqueId
     */
    public String getUniqueId() {
        // Only blankness is checked. Uniqueness is not enforced here.
        return uniqueId;
    }

    /**
     * sets the unique id for the identifier.
     * @param uniqueId the uniqueId to set
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        return "PersonIdentifier [assigningAuthority=" + assigningAuthority + ", uniqueId=" + uniqueId + "]";
    }


}
