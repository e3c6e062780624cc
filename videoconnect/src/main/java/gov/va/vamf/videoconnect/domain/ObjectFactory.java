package gov.va.vamf.videoconnect.domain;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the gov.va.vamf.videoconnect.domain package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * the XML qualified name for appointment
     */
    private final static QName _Appointment_QNAME = new QName("https://staff.mobilehealth.va.gov/vamf/video-visits/1.0", "appointment");

    /**
     * default Constructor required by JAXB
     */
    public ObjectFactory() {
    }

    public Appointment createAppointment() {
        return new Appointment();
    }

    public PersonIdentifier createPersonIdentifier() {
        return new PersonIdentifier();
    }

    public ContactInformation createContactInformation() {
        return new ContactInformation();
    }

    public Clinic createClinic() {
        return new Clinic();
    }

    public Status createStatus() {
        return new Status();
    }

    /**
     * gets a new location instance
     * @return Location
     */
    public Location createLocation() {
        return new Location();
    }

    /**
     * gets a new provider instance
     * @return Provider
     */
    public Provider createProvider() {
        return new Provider();
    }

    /**
     * gets a new VirtualMeetingRoom instance
     * @return VirtualMeetingRoom
     */
    public VirtualMeetingRoom createVirtualMeetingRoom() {
        return new VirtualMeetingRoom();
    }

    public PersonName createPersonName() {
        return new PersonName();
    }

    /**
     * gets a new patients instance
     * @return Patients
     */
    public Patients createPatients() {
        return new Patients();
    }

    /**
     * gets a new patient instance
     * @return Patient
     */
    public Patient createPatient() {
        return new Patient();
    }

    /**
     * gets a new provides instance.
     * @return Providers
     */
    public Providers createProviders() {
        return new Providers();
    }

    public Facility createFacility() {
        return new Facility();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Appointment }}
     *
     * @param value
     * @return {@link JAXBElement }{@code <}{@link Appointment }}
     */
    @XmlElementDecl(namespace = "https://staff.mobilehealth.va.gov/vamf/video-visits/1.0", name = "appointment")
    public JAXBElement<Appointment> createAppointment(Appointment value) {
        // Wraps the value as a global-scope appointment element. The namespace in
        // _Appointment_QNAME, in @XmlElementDecl and in Appointment's @XmlRootElement must stay
        // identical, or marshalled and unmarshalled documents will not match.
        return new JAXBElement<Appointment>(_Appointment_QNAME, Appointment.class, null, value);
    }

}
