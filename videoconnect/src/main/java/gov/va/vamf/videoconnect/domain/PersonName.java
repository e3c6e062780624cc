package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Defines the name of a person: a patient or a provider.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    // Required Properties

    /**
     * the first name of the person.
     */
    @XmlElement(required = true)
    @NotBlank(message = "First name {empty.message}")
    private String firstName;

    /**
     * the last name of the person.
     */
    @XmlElement(required = true)
    @NotBlank(message = "Last name {empty.message}")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        return "PersonName [firstName=" + firstName + ", lastName=" + lastName + "]";
    }
}
