/*
 * Reason values carried by Status. The constants hold no extra code, so each is identified only by
 * its name.
 */
package gov.va.vamf.videoconnect.domain;

/**
 * Reason Codes values.
 *
 */
public enum ReasonCode {
    APPOINTMENT_NO_LONGER_REQUIRED,
    CLINIC_CANCELLED,
    CLINIC_STAFFING,
    DEATH_IN_FAMILY,
    INPATIENT_STATUS,
    OTHER,
    PATIENT_DEATH,
    PATIENT_NOT_ELIGIBLE,
    SCHEDULING_CONFLICT_OR_ERROR,
    TRANSFER_OPT_CARE_TO_OTHER_VA,
    TRAVEL_DIFFICULTY,
    UNABLE_TO_KEEP_APPOINTMENT,
    WEATHER

}
