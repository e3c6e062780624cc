package gov.va.vamf.videoconnect.domain;

import java.io.Serializable;
import java.util.Date;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Defines an appointment.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(namespace = "https://staff.mobilehealth.va.gov/vamf/video-visits/1.0")
public class Appointment implements Serializable {

    /**
     * Keep this value fixed so previously serialized appointments still deserialize.
     */
    private static final long serialVersionUID = -3957985882979859090L;

    /**
     * The appointment id
     */
    @XmlElement(required = true)
    @NotBlank(message = "{id.empty.message}")
    private String id;

    /**
     * the patients that is associated with the appointment.
     */
    @XmlElement(required = true)
    @NotNull(message = "{patient.empty.message}")
    @Valid
    private Patients patients;

    /**
     * Duration, in minutes of the appointment.
     */
    @XmlElement(required = true)
    @NotNull(message = "{duration.empty.message}")
    private Integer duration;

    /**
     * date/time of the appointment.
     */
    @XmlElement(required = true)
    @NotNull(message = "{datetime.empty.message}")
    private Date dateTime;

    /**
     * The appointment status
     */
    @XmlElement
    private Status status;

    /**
     * The provider(s) for the appointment.
     */
    @XmlElement(required = true)
    @NotNull(message = "{provider.empty.message}")
    @Valid
    private Providers providers;

    /**
     * the type of scheduling request.
     */
    @XmlElement
    private SchedulingRequestType schedulingRequestType;

    /**
     * the type of appointment.
     */
    @XmlElement
    private AppointmentType type;

    /**
     * booking note from VISTA.
     */
    @XmlElement
    private String bookingNotes;

    /**
     * The desired date from the VISTA appointment request.
     */
    @XmlElement
    private Date desiredDate;

    /**
     * Version of the appointment xml document.
     */
    @XmlAttribute
    private String version;

    /**
     * gets the duration of the appointment in minutes.
     * @return the duration
     */
    public Integer getDuration() {
        // Only nullness is validated, so any integer, including zero, passes as a duration.
        return duration;
    }

    /**
     * Version is bound as an XML attribute on the root element rather than as a child element, and
     * it carries no validation.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * sets the duration of the appointment in minutes.
     * @param duration the duration to set
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * gets the appointment date/time
     * @return the dateTime
     */
    public Date getDateTime() {
        // Returns the stored Date itself, so changing the returned object changes this
        // appointment.
        return dateTime;
    }

    /**
     * sets the appointment date/time
     * @param dateTime the dateTime to set
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * the status of this appointment.
     * @return the status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * sets the status of this appointment.
     * @param status the status to set
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * the type of appointment.
     * @return the type
     */
    public AppointmentType getType() {
        return type;
    }

    /**
     * sets the type of appointment.
     * @param type the type to set
     */
    public void setType(AppointmentType type) {
        this.type = type;
    }

    /**
     * returns the booking note from VISTA.
     * @return the bookingNotes
     */
    public String getBookingNotes() {
        return bookingNotes;
    }

    /**
     * sets the book note from VISTA.
     * @param bookingNotes the bookingNotes to set
     */
    public void setBookingNotes(String bookingNotes) {
        this.bookingNotes = bookingNotes;
    }

    /**
     * returns the desired date from the VISTA appointment request.
     * @return the desiredDate
     */
    public Date getDesiredDate() {
        return desiredDate;
    }

    public void setDesiredDate(Date desiredDate) {
        this.desiredDate = desiredDate;
    }

    /**
     * Optional and unvalidated. Null is accepted.
     */
    public SchedulingRequestType getSchedulingRequestType() {
        return schedulingRequestType;
    }

    public void setSchedulingRequestType(SchedulingRequestType schedulingRequestType) {
        this.schedulingRequestType = schedulingRequestType;
    }

    /**
     * gets the unique id for the appointment.
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * sets the unique id for the appointment.
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Prints every field, including the full nested patients and providers, so the output is as
     * detailed as the whole appointment.
     */
    @Override
    public String toString() {
        return "Appointment [id=" + id + ", patients=" + patients + ", duration=" + duration +
        ", dateTime=" + dateTime + ", status=" + status + ", provider=" + providers +
        ", schedulingRequestType=" + schedulingRequestType + ", type=" + type +
        ", bookingNotes=" + bookingNotes + ", desiredDate=" + desiredDate +
        ", version=" + version + "]";
    }

    /**
     * gets the patient associated with the appointment.
     * @return the patient
     */
    public Patients getPatients() {
        // @Valid cascades into each listed patient. @NotNull only requires the wrapper to exist,
        // not that it holds any patients.
        return patients;
    }

    /**
     * sets the patient associated with the appointment.
     * @param patients the patient to set
     */
    public void setPatients(Patients patients) {
        this.patients = patients;
    }

    /**
     * gets the provider for the appointment.
     * @return the provider the provider
     */
    public Providers getProviders() {
        // @Valid cascades into each listed provider. @NotNull only requires the wrapper, not a
        // non-empty list.
        return providers;
    }

    /**
     * sets the provider for the appointment.
     * @param providers the provider to set
     */
    public void setProviders(Providers providers) {
        this.providers = providers;
    }
}
