/*
 * Exposes the appointment REST endpoints, accepting and returning XML or JSON, and hands each
 * request to the injected AppointmentService. Each method follows the same shape: call the service
 * and return 200 with its result; map the known service exceptions to 400 with their error list as
 * the body; log anything else and return 500 with no body. The catch order matters, because the
 * broad Exception clause must come last or it would hide the specific ones.
 */
package gov.va.vamf.videoconnect.resources;

import gov.va.vamf.videoconnect.domain.Appointment;
import gov.va.vamf.videoconnect.domain.CancelAppointmentRequest;
import gov.va.vamf.videoconnect.services.AppointmentService;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentCancelValidationException;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentNotFoundException;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentValidationException;
import gov.va.vamf.videoconnect.services.exceptions.InvalidAppointmentException;
import gov.va.vamf.videoconnect.utils.NullChecker;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Method paths resolve under this prefix, so the patient lookup is served at
 * /appointment/patient/id/....
 */
@Path("/appointment")
public class AppointmentResource {
	private static final Logger logger = LoggerFactory
			.getLogger(AppointmentResource.class);
	/**
	 * Every endpoint delegates to this Spring-injected service.
	 */
	@Autowired
	private AppointmentService appointmentService;

	/**
	 * Resource method for creating appointment for patient.
	 * 
	 * @param appointment
	 * @return
	 */
	@POST
	@Consumes({ "application/xml", "application/json" })
	@Produces({ "application/xml", "application/json" })
	public Response createAppointment(Appointment appointment) {
		try {
			Appointment createdAppointment = appointmentService
					.createAppointment(appointment);
			// A created appointment is answered with 200 rather than 201, and the body is the
			// entity returned by the repository insert.
			return Response.ok(createdAppointment).build();
		} catch (InvalidAppointmentException ex) {
			logger.error("Invalid appointment exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (AppointmentValidationException ex) {
			logger.error("Appointment validation exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (Exception ex) {
			logger.error("Runtime exception:", ex);
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
	}

	/**
	 * Resource method for Cancel appointment for patient.
	 * 
	 * @param appointment
	 * @return
	 */
	@PUT
	@Path("/{id}")
	@Consumes({ "application/xml", "application/json" })
	@Produces({ "application/xml", "application/json" })
	public Response cancelAppointment(@PathParam("id") String id,
			CancelAppointmentRequest appointment) {

		try {
			// The id from the URL overwrites any id in the body, so the path is authoritative; it
			// must be set before the service call, which looks the appointment up by this id. A
			// missing body makes this call fail, and the request ends as a 500.
			appointment.setId(id);
			// The service accepts only the CANCELLED_BY_PATIENT, CANCELLED_BY_CLINIC or NO_SHOW
			// status codes, then stores the new status on the saved appointment.
			Appointment cancelledAppointment = appointmentService
					.updateAppointment(appointment);
			return Response.ok(cancelledAppointment).build();
		} catch (AppointmentCancelValidationException ex) {
			logger.error("Appointment cancel validation exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (AppointmentNotFoundException ex) {
			logger.error("Appointment not found exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (Exception ex) {
			logger.error("Runttime exception:", ex);
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}

	}

	/**
	 * This will get Appointment based on appointment id.
	 * 
	 * @param id
	 *            -appointment id
	 * @return
	 */
	@GET
	@Path("/{id}")
	@Produces({ "application/xml", "application/json" })
	public Response getAppointment(@PathParam("id") String id) {
		try {
			// A null, blank or unknown id makes the service throw InvalidAppointmentException,
			// which gives 400.
			Appointment appointment = appointmentService.getAppointment(id);
			return Response.ok(appointment).build();
		} catch (InvalidAppointmentException ex) {
			logger.error("Appointment not found exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (Exception ex) {
			logger.error("Runttime exception:", ex);
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}

	}

	/**
	 * This will get Appointment based on patient id and optionally based on
	 * start and end data.
	 * 
	 * @param assigningAuthority
	 * @param uniqueId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET
	@Path("patient/id/{assigning-authority}/{patient-id}/appointments")
	@Produces({ "application/xml", "application/json" })
	public Response getAppointmentByPatientId(
			@PathParam("assigning-authority") String assigningAuthority,
			@PathParam("patient-id") String uniqueId,
			@QueryParam("startDate") String startDate,
			@QueryParam("endDate") String endDate) {

		try {
			List<Appointment> appointments;
			// The date-filtered query runs only when both dates are non-nullish. For example, if
			// only startDate is given, both dates are ignored and every appointment of the patient
			// is returned.
			if (!(NullChecker.isNullish(startDate) || NullChecker
					.isNullish(endDate))) {
				appointments = appointmentService
							.getAppointmentsByPatientIdAndDateRange(assigningAuthority,
									uniqueId, startDate, endDate);
			} else {
				// This path checks only that uniqueId is non-blank; assigningAuthority is passed
				// through unchecked.
				appointments = appointmentService
						.getAppointmentsByPatientId(assigningAuthority, uniqueId);
			}
			// The anonymous GenericEntity subclass keeps the List<Appointment> element type at
			// runtime. Without it, type erasure would leave the XML and JSON writers with only a
			// raw List.
			return Response.ok(new GenericEntity<List<Appointment>>(appointments){}).build();
		} catch (InvalidAppointmentException ex) {
			logger.error("Appointment not found exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (Exception ex) {
			logger.error("Runttime exception:", ex);
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}

	}

	/**
	 * This id based on VMR id (conference Id).
	 * 
	 * @param conferenceId
	 *            -Conference Id, this is aka VMR id
	 * @return
	 */
	@GET
	@Path("conference-id/{conferenceId}")
	@Produces({ "application/xml", "application/json" })
	public Response getAppointmentByVMRId(
			@PathParam("conferenceId") String conferenceId) {
		try {
			// A blank conferenceId or no matching appointment makes the service throw
			// InvalidAppointmentException, which gives 400.
			Appointment appointment = appointmentService
					.getAppointmentsByConferenceId(conferenceId);
			return Response.ok(appointment).build();
		} catch (InvalidAppointmentException ex) {
			logger.error("Exception:", ex);
			return Response.status(Status.BAD_REQUEST).entity(ex.getErrors())
					.build();
		} catch (Exception ex) {
			logger.error("Runttime exception:", ex);
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
	}

}
