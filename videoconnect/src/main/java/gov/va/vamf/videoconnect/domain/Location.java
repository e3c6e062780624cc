package gov.va.vamf.videoconnect.domain;

import gov.va.vamf.videoconnect.services.validations.IsFacilityClinicRequired;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Defines the location of the person of interest.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@IsFacilityClinicRequired
public class Location implements Serializable {
    private static final long serialVersionUID = -241089411137989589L;

    // Required Properties

    /**
     * the location type.  VA or NonVA
     */
    @XmlElement(required = true)
    @NotNull(message = "Location type {empty.message}")
    private LocationType type;

    // Optional Properties

    /**
     * the facility for the location if type is VA.
     */
    @XmlElement
    @Valid
    private Facility facility;

    /**
     * the clinic for the location if the type is VA
     */
    @XmlElement
    @Valid
    private Clinic clinic;

    /**
     * gets the faclity for the location.
     * @return the facility
     */
    public Facility getFacility() {
        // Facility and clinic carry only @Valid. When present, their own fields are checked. When
        // null, they pass field-level validation, and any requirement tied to the type rests on
        // the class-level IsFacilityClinicRequired constraint.
        return facility;
    }

    /**
     * gets the type of the location.
     * @return the type
     */
    public LocationType getType() {
        // Type is the only field here with its own @NotNull, so a null type fails validation.
        return type;
    }

    /**
     * sets the type of the location.
     * @param type the type to set
     */
    public void setType(LocationType type) {
        this.type = type;
    }

    /**
     * sets the facility for the location.  Value must be not null if type is for VA facility.
     * @param facility the faciltiy to set
     */
    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    /**
     * gets the clinic for the location.
     * @return the clinic
     */
    public Clinic getClinic() {
        return clinic;
    }

    /**
     * sets the clinic for the location. Value must be not null if type value is type for VA facility.
     * @param clinic the clinic to set
     */
    public void setClinic(Clinic clinic) {
        this.clinic = clinic;
    }
}
