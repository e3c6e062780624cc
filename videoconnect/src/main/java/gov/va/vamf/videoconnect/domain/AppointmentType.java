package gov.va.vamf.videoconnect.domain;

/**
 * The appointment type.
 */
public enum AppointmentType {
    COMPENSATION_AND_PENSION(1),
    CLASS_II_DENTAL(2),
    ORGAN_DONORS(3),
    EMPLOYEE(4),
    PRIMA_FACIA(5),
    RESEARCH(6),
    COLLATERAL_OF_VET(7),
    SHARING_AGREEMENT(8),
    REGULAR(9),
    COMPUTER_GENERATED(10),
    SERVICE_CONNECTED(11);

    /**
     * Codes run from 1 to 11 in declaration order, one above ordinal(). For example, REGULAR has
     * ordinal 8 and code 9. Reordering the constants changes ordinal() but not getCode().
     */
    private int code;

    /**
     * Constructor for enum value.
     * @param code the code value for the enum.
     */
    AppointmentType(int code) {
        this.code = code;
    }

    /**
     * gets the code value for the enum.
     * @return the code
     */
    public int getCode() {
        return code;
    }
}
