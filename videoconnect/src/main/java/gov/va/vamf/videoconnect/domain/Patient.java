package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Defines the representation of a patient of interest.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Patient implements Serializable {
    /**
     * Keep this value fixed so previously serialized patients still deserialize.
     */
    private static final long serialVersionUID = 5386997667530676310L;

    // Required Properties

    /**
     * The identifier of the patient.
     */
    @XmlElement(required = true)
    @NotNull(message = "Patient Identifier required.")
    @Valid
    private PersonIdentifier id;

    /**
     * The name of the patient of interest.
     */
    @XmlElement(required = true)
    @NotNull(message = "Patient name information required.")
    @Valid
    private PersonName name;

    /**
     * The contact information for the patient of interest.
     */
    @XmlElement(required = false)
    @Valid
    private ContactInformation contactInformation;

    /**
     * The location associalted with the patient.
     */
    @XmlElement(required = true)
    @NotNull(message = "Location information required.")
    @Valid
    private Location location;

    /**
     * The virtual meeting room information associalted with the patient.
     */
    @XmlElement(required = true)
    @NotNull(message = "Patient virtual meeting room information required.")
    @Valid
    private VirtualMeetingRoom virtualMeetingRoom;

    /**
     * the location of the patient of interest
     * @return the location
     */
    public Location getLocation() {
        // Required. @Valid also runs Location's class-level constraint.
        return location;
    }

    /**
     * sets the location of the patient of interest.
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Required. A null room fails validation with its own patient-specific message.
     */
    public VirtualMeetingRoom getVirtualMeetingRoom() {
        return virtualMeetingRoom;
    }

    public void setVirtualMeetingRoom(VirtualMeetingRoom virtualMeetingRoom) {
        this.virtualMeetingRoom = virtualMeetingRoom;
    }

    /**
     * gets the patient identifier.
     * @return the id
     */
    public PersonIdentifier getId() {
        // Unlike Provider, a patient identifier is mandatory and is validated through @Valid.
        return id;
    }

    /**
     * sets the patient identifier..
     * @param id the id to set
     */
    public void setId(PersonIdentifier id) {
        this.id = id;
    }

    /**
     * gets the patients contact information.
     * @return the contactInformation
     */
    public ContactInformation getContactInformation() {
        // Optional. When present, its fields are validated through @Valid.
        return contactInformation;
    }

    /**
     * set the patients contact information.
     * @param contactInformation the contactInformation to set
     */
    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    /**
     * gets the name of the patient.
     * @return the name
     */
    public PersonName getName() {
        return name;
    }

    /**
     *  sets the name of the patient.
     * @param name the name to set
     */
    public void setName(PersonName name) {
        this.name = name;
    }



    @Override
    public String toString() {
        // Nested objects are printed using their own toString methods.
        return "Patient [id=" + id + ", name=" + name + ", contactInformation="
                + contactInformation + ", location=" + location + ", virtualMeetingRoom=" + virtualMeetingRoom + "]";
    }


}
