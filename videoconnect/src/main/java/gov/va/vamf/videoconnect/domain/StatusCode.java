package gov.va.vamf.videoconnect.domain;

/**
 * Defined Status codes
 *
 */
public enum StatusCode {
    CHECKED_IN("CI"),
    CHECKED_OUT("CO"),
    NO_ACTION_TAKEN("NT"),
    NO_SHOW("N"),
    CANCELLED_BY_CLINIC("C"),
    NO_SHOW_AND_AUTO_RE_BOOK("NA"),
    CANCELLED_BY_CLINIC_AND_AUTO_RE_BOOK("CA"),
    INPATIENT_APPOINTMENT("I"),
    CANCELLED_BY_PATIENT("PC"),
    CANCELLED_BY_PATIENT_AND_AUTO_REBOOK("PCA"),
    FUTURE("F"),
    NON_COUNT("NT"),
    DELETED("D"),
    ACTION_REQUIRED("AR");

    /**
     * getCode and toString both return the short code, for example "CI" for CHECKED_IN.
     * Enum.valueOf needs the constant name, so the code does not map back through valueOf.
     */
    private String code;

    /**
     * Constructor.
     * @param code the string code value for the enum.
     */
    StatusCode(String code) {
        this.code = code;
    }

    /**
     * gets the string representation of the status code.
     * @return the code
     */
    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }

}
