package gov.va.vamf.videoconnect.domain;

/**
 * Enumeration for Scheduling Request Type values.
 *
 */
public enum SchedulingRequestType {
    NEXT_AVAILABLE_APPT("N"),
    OTHER_THAN_NEXT_AVAILABLE_CLINICIAN_REQUESTED("C"),
    OTHER_THAN_NEXT_AVAILABLE_PATIENT_REQUESTED("P"),
    WALKIN_APPTOINTMENT("W"),
    MULTIPLE_APPTOINTMENT_BOOKING("M"),
    AUTO_REBOOK("A"),
    OTHER_THAN_NEXT_AVAILABLE_APPOINTMENT("O");

    /**
     * toString returns the one-letter code, for example "N" for NEXT_AVAILABLE_APPT. valueOf and
     * name() still use the constant name, so the code cannot be parsed back with valueOf.
     */
    private String code;

    /**
     * Constructor for enum value.
     * @param code the code value.
     */
    SchedulingRequestType(String code) {
        this.code = code;
    }

    /**
     * gets the code for the enum.
     * @return the string value of the code for the enum.
     */
    @Override
    public String toString() {
        return code;
    }
}
