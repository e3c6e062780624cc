package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Contains Provider information.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Provider implements Serializable {
    /**
     * Keep this value fixed so previously serialized providers still deserialize.
     */
    private static final long serialVersionUID = -3039569469787997815L;


    // Required Properties

    /**
     * The name of the provider.
     */
    @XmlElement(required = true)
    @NotNull(message = "Provider Name information required.")
    @Valid
    private PersonName name;

    // Other properties

    /**
     * The identifier of the provider.
     */
    @XmlElement(required = false)
    @Valid
    private PersonIdentifier id;

    /**
     * The contact information for the provider.
     */
    @XmlElement(required = false)
    @Valid
    private ContactInformation contactInformation;

    /**
     * the location information for the provider.
     */
    @XmlElement(required = true)
    @NotNull(message = "Location information required.")
    @Valid
    private Location location;

    /**
     * The provider's virtual meeting room information.
     */
    @XmlElement(required = true)
    @NotNull(message = "Provider virtual meeting room information required.")
    @Valid
    private VirtualMeetingRoom virtualMeetingRoom;

    /**
     * gets the name of the provider.
     * @return the name
     */
    public PersonName getName() {
        // Required. PersonName's own constraints cascade through @Valid.
        return name;
    }

    /**
     * sets the name of the provider.
     * @param name the name to set
     */
    public void setName(PersonName name) {
        this.name = name;
    }

    /**
     * gets the virtual meeting room information for the provider.
     * @return the virtualMeetingRoom
     */
    public VirtualMeetingRoom getVirtualMeetingRoom() {
        return virtualMeetingRoom;
    }

    /**
     * sets the virtual meeting room for the provider.
     * @param virtualMeetingRoom the virtualMeetingRoom to set
     */
    public void setVirtualMeetingRoom(VirtualMeetingRoom virtualMeetingRoom) {
        this.virtualMeetingRoom = virtualMeetingRoom;
    }

    /**
     * gets the location for the provider
     * @return the location
     */
    public Location getLocation() {
        // Location and virtual meeting room are required for a provider, just as they are for a
        // patient.
        return location;
    }

    /**
     * sets the location information for the provider
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * gets the provider identifier.
     * @return the id
     */
    public PersonIdentifier getId() {
        // Optional, unlike Patient. A null id passes validation, while a present one must satisfy
        // PersonIdentifier's constraints.
        return id;
    }

    /**
     * sets the provider identifier
     * @param id the id to set
     */
    public void setId(PersonIdentifier id) {
        this.id = id;
    }

    /**
     * gets the contact information for the provider.
     * @return the contact
     */
    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    /**
     * sets the contact information for the provider.
     * @param contactInformation the contactInformation to set
     */
    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    @Override
    public String toString() {
        // Unlike Patient.toString, location is printed last here.
        return "Provider [name=" + name + ", id=" + id + ", contactInformation=" +
                contactInformation + ", virtualMeetingRoom=" + virtualMeetingRoom + ", location=" + location + "]";
    }

}
