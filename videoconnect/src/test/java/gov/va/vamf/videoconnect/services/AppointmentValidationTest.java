/*
 * Checks appointment validation in three ways: through AppointmentService.createAppointment,
 * through bean validation of PersonIdentifier, and through JAXB unmarshalling of appointment XML.
 * errorsOf runs the service and turns the thrown exception's error list into a map from field path
 * to message. Each test can then assert the exact message for each field. The XML fixtures put
 * their root element in the NS namespace.
 */
package gov.va.vamf.videoconnect.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.vamf.videoconnect.domain.Appointment;
import gov.va.vamf.videoconnect.domain.Location;
import gov.va.vamf.videoconnect.domain.LocationType;
import gov.va.vamf.videoconnect.domain.PersonIdentifier;
import gov.va.vamf.videoconnect.domain.ValidationError;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentValidationException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.validation.Validation;
import javax.validation.Validator;
import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class AppointmentValidationTest {

    private static final String NS = "https://staff.mobilehealth.va.gov/vamf/video-visits/1.0";

    /**
     * A later error for the same field path overwrites an earlier one in the HashMap. If
     * createAppointment returns normally, fail throws, so the null return is never reached and
     * only satisfies the compiler.
     */
    private static Map<String, String> errorsOf(Appointment appointment) {
        try {
            new AppointmentService().createAppointment(appointment);
            fail("the appointment must be refused");
            return null;
        } catch (AppointmentValidationException e) {
            Map<String, String> errors = new HashMap<String, String>();
            for (ValidationError error : e.getErrors().getErrors()) {
                errors.put(error.getFieldName(), error.getMessage());
            }
            return errors;
        }
    }

    @Test
    public void blankRequiredFieldsReportTheirBundleMessages() {
        Appointment appointment = new Appointment();
        // A whitespace-only id is expected to give the same message as a missing one.
        appointment.setId(" ");
        Map<String, String> errors = errorsOf(appointment);
        assertEquals("Appointment id is required.", errors.get("id"));
        assertEquals("Patient information is required.", errors.get("patients"));
        assertEquals("Appointment duration is required.", errors.get("duration"));
        assertEquals("Appointment date and time are required.", errors.get("dateTime"));
        assertEquals("Provider information is required.", errors.get("providers"));
    }

    @Test
    public void vaLocationWithoutFacilityOrClinicReportsBoth() throws Exception {
        Appointment appointment = (Appointment) JAXBContext.newInstance(Appointment.class).createUnmarshaller().unmarshal(new StringReader(
                "<v:appointment xmlns:v='" + NS + "'><id>a1</id><duration>30</duration><dateTime>2026-12-20T10:00:00Z</dateTime>"
                        + "<providers><provider><name><firstName>Ann</firstName><lastName>Lee</lastName></name>"
                        + "<location><type>VA</type></location>"
                        + "<virtualMeetingRoom><conference>c1</conference><pin>1234</pin><url>https://vmr.example/c1</url></virtualMeetingRoom>"
                        + "</provider></providers></v:appointment>"));
        // Patients are left out of the XML, so a top-level error is expected alongside the
        // location errors.
        Map<String, String> errors = errorsOf(appointment);
        // Nested errors are keyed by path with a list index, here [0] for the first provider.
        assertEquals("Facility is required for a VA location.", errors.get("providers.provider[0].location.facility"));
        assertEquals("Clinic is required for a VA location.", errors.get("providers.provider[0].location.clinic"));
        assertEquals("Patient information is required.", errors.get("patients"));
    }

    @Test
    public void assigningAuthorityIsIcnOrDfnWithASiteCode() {
        // The default validator is used directly, so only PersonIdentifier's own constraints run,
        // not the service's checks.
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        PersonIdentifier identifier = new PersonIdentifier();
        identifier.setUniqueId("100");
        for (String valid : new String[] {"ICN", "DFN^123"}) {
            identifier.setAssigningAuthority(valid);
            assertTrue(valid, validator.validate(identifier).isEmpty());
        }
        // A two-digit site code fails, and exactly one violation is expected, so uniqueId "100"
        // adds none.
        identifier.setAssigningAuthority("DFN^12");
        assertEquals(1, validator.validate(identifier).size());
    }

    @Test
    public void markupInAnXmlStringValueIsRefused() throws Exception {
        // The escaped text becomes a script tag once unmarshalled. The assertions expect only that
        // value to be dropped to null while id still parses.
        Appointment appointment = (Appointment) JAXBContext.newInstance(Appointment.class).createUnmarshaller().unmarshal(new StringReader(
                "<v:appointment xmlns:v='" + NS + "'><id>a1</id><bookingNotes>&lt;script&gt;alert(1)&lt;/script&gt;</bookingNotes></v:appointment>"));
        assertEquals("a1", appointment.getId());
        assertNull(appointment.getBookingNotes());
    }
}
