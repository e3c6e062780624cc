package gov.va.vamf.videoconnect.domain;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the collection of patients for an appotinemnt.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patients", propOrder = {
        "patient"
})
public class Patients {

    // With field access, JAXB binds this list directly. An empty list satisfies @NotNull, so zero
    // patients still passes validation.
    @XmlElement(required = true)
    @NotNull(message="{patient.empty.message}")
    @Valid
    protected List<Patient> patient;

    /**
     * gets the array of patient associated with the appointment.
     * @return the patient associated with the appointment.
     */
    public List<Patient> getPatient() {
        // Creates the list lazily so callers can add to it. After any call it is never null, and
        // the live list is returned rather than a copy.
        if (patient == null) {
            patient = new ArrayList<Patient>();
        }
        return patient;
    }

    @Override
    public String toString() {
        return "Patients [patient=" + patient + "]";
    }

}
