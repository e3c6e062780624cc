package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Defines the facility.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Facility implements Serializable {
    /**
     * Keep this value fixed so previously serialized facilities still deserialize.
     */
    private static final long serialVersionUID = -4689573948433346164L;

    // Optional Properties

    /**
     * the name of the facility.
     */
    @XmlElement
    private String name;

    // Required Properties

    /**
     * the facilty site code.
     */
    @XmlElement(required = true)
    @NotBlank(message = "Facility site code {empty.message}")
    private String siteCode;

    /**
     * the facility timezone.
     */
    @XmlElement(required = true)
    @NotNull(message = "Facility timezone {empty.message}")
    @XmlJavaTypeAdapter(TimezoneMapper.class)
    private TimeZone timeZone;

    /**
     * default Constructor.  Required for JAXB
     */
    public Facility() {
    }

    /**
     * Constructor
     * @param name the string name for the facilty
     * @param siteCode the string value representing the site code.
     * @param timeZone the facility time zone.
     */
    public Facility(String name, String siteCode, TimeZone timeZone) {
        // Values are stored as given. The siteCode and timeZone constraints apply only at
        // validation time.
        this.name = name;
        this.siteCode = siteCode;
        this.timeZone = timeZone;
    }

    /**
     * gets the name for the facility
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * sets the name for the facility.
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * gets the site code for the facility
     * @return the siteCode
     */
    public String getSiteCode() {
        // Required. A blank site code fails @NotBlank, while the facility name may be null.
        return siteCode;
    }

    /**
     * sets the site code for the facility
     * @param siteCode the siteCode to set
     */
    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public String toString() {
        return "Facility [name=" + name + ", siteCode=" + siteCode + ", timeZone=" + timeZone + "]";
    }

    /**
     * TimeZone is this package's type, converted to and from XML by TimezoneMapper. It must be
     * non-null to pass validation.
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

}
