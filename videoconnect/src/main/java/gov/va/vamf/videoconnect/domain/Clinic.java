package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Defines the clinic.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Clinic implements Serializable {
    /**
     * Keep this value fixed so previously serialized clinics still deserialize.
     */
    private static final long serialVersionUID = 8182035205059410933L;

    // Optional Properties

    /**
     * The IEN value that can be retrieved from the clinic enterprise.
     */
    @XmlElement
    private String ien;

    // Required Properties

    /**
     * The name of the clinic
     */
    @XmlElement(required = true)
    @NotBlank(message = "Clinic name {empty.message}")
    private String name;

    /**
     * Default Constructor.  Required for JAXB.
     */
    public Clinic() {
    }

    /**
     * Constructor for clinic.
     * @param ien the clinic's ien value
     * @param name the clinic name.
     */
    public Clinic(String ien, String name) {
        // Values are stored unchecked. A blank name is rejected only when the instance goes
        // through bean validation.
        this.ien = ien;
        this.name = name;
    }

    /**
     * gets the name for the clinic.
     * @return the name
     */
    public String getName() {
        // Required by @NotBlank, so null, empty and whitespace-only names all fail validation. The
        // IEN may be absent.
        return name;
    }

    /**
     * gets the IEN for the clinc.
     * @return the ien
     */
    public String getIen() {
        return ien;
    }

    /**
     * sets the IEN for the clinc.
     * @param ien the ien to set
     */
    public void setIen(String ien) {
        this.ien = ien;
    }

    /**
     * sets the name for the clinic.
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Clinic [ien=" + ien + ", name=" + name + "]";
    }

}
