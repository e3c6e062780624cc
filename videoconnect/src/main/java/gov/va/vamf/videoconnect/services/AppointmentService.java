package gov.va.vamf.videoconnect.services;

import gov.va.vamf.videoconnect.domain.Appointment;
import gov.va.vamf.videoconnect.domain.AppointmentType;
import gov.va.vamf.videoconnect.domain.CancelAppointmentRequest;
import gov.va.vamf.videoconnect.domain.Status;
import gov.va.vamf.videoconnect.domain.StatusCode;
import gov.va.vamf.videoconnect.domain.ValidationError;
import gov.va.vamf.videoconnect.domain.ValidationResult;
import gov.va.vamf.videoconnect.repository.AppointmentRepository;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentCancelValidationException;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentNotFoundException;
import gov.va.vamf.videoconnect.services.exceptions.AppointmentValidationException;
import gov.va.vamf.videoconnect.services.exceptions.InvalidAppointmentException;
import gov.va.vamf.videoconnect.utils.DateHelper;
import gov.va.vamf.videoconnect.utils.NullChecker;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ResourceBundleMessageInterpolator;
import org.hibernate.validator.resourceloading.AggregateResourceBundleLocator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppointmentService {
	private static final Validator validator = getValidator();
	private static final Logger logger = LoggerFactory
			.getLogger(AppointmentService.class);
	@Autowired
	private AppointmentRepository appointmentRepository;

	/**
	 * This will create appointment object in Appointment collection.
	 * 
	 * @param appointment
	 * @return
	 */
	public Appointment createAppointment(Appointment appointment) {
		Set<ConstraintViolation<Appointment>> validationErrors = validator
				.validate(appointment);
		if (!validationErrors.isEmpty()) {
			ValidationResult<Appointment> validationResult = getValidationResult(appointment);
			for (ConstraintViolation<Appointment> error : validationErrors) {
				validationResult.addIfNotNull(new ValidationError(error
						.getMessage(), error.getPropertyPath().toString()));
			}
			throw new AppointmentValidationException(
					validationResult.getErrors());
		}
		validateCreateAppointmentStatus(appointment);
		return saveAppointment(appointment);
	}

	/**
	 * This will save Appointment object.
	 */
	private  Appointment saveAppointment(Appointment appointment) {
		ValidationResult<Appointment> validationResult = getValidationResult(appointment);
		if (appointmentRepository.exists(appointment.getId())) {
			String message = "Appointment is allready exist with id  so appointment can't create.";
			logger.info(message);
			validationResult.addIfNotNull(new ValidationError(message,
					"id"));
			throw new InvalidAppointmentException(
					validationResult.getErrors());
		}
		
		setAppointmentStatusIfMissing(appointment);
		setAppointmentTypeIfMissing(appointment);
		
		return appointmentRepository.insert(appointment);

	}

	/**
	 * This will set the appointment status to the default status FUTURE.
	 * 
	 * @param appointment
	 */
	private void setAppointmentStatusIfMissing(Appointment appointment) {
		logger.info("Appointment status  default  to FUTURE.");
		Status status = new Status();
		status.setDescription(StatusCode.FUTURE.toString());
		status.setCode(StatusCode.FUTURE);
		appointment.setStatus(status);
	}
	/**
	 * If type is missing in appointment object then this will set default
	 * type as REGULAR.
	 * 
	 * @param appointment
	 */
	private void setAppointmentTypeIfMissing(Appointment appointment) {
		if(appointment.getType()==null){
			appointment.setType(AppointmentType.REGULAR);
		}
		
	}

	/**
	 * This will update Appointment object in Appointment collection.
	 * 
	 * @param cancelAppointment
	 * @return
	 */
	public Appointment updateAppointment(CancelAppointmentRequest cancelAppointment) {
		Set<ConstraintViolation<CancelAppointmentRequest>> validationErrors = validator
				.validate(cancelAppointment);
		if (!validationErrors.isEmpty()) {
			ValidationResult<CancelAppointmentRequest> validationResult = getValidationResult(cancelAppointment);
			for (ConstraintViolation<CancelAppointmentRequest> error : validationErrors) {
				validationResult.addIfNotNull(new ValidationError(error
						.getMessage(), error.getPropertyPath().toString()));
			}
			throw new AppointmentCancelValidationException(
					validationResult.getErrors());
		}
		
		validateCancelAppointmentStatus(cancelAppointment);
			return cancelAppointment(cancelAppointment);
	}
	/**
	 * This will cancel appointment with given id.
	 * @param cancelAppointment
	 * @return Appointment object
	 */
	private Appointment cancelAppointment(
			CancelAppointmentRequest cancelAppointment) {
			Appointment appointment = appointmentRepository
					.findOne(cancelAppointment.getId());
			if (appointment != null) {
				appointment.setStatus(cancelAppointment.getStatus());
				return appointmentRepository.save(appointment);
			}
			logger.info("Appointment is not found so appointment can't cancel.");
			ValidationResult<CancelAppointmentRequest> validationResult = getValidationResult(cancelAppointment);
			validationResult.addIfNotNull(new ValidationError("Appointment is not found so appointment can't cancel.","id"));
			throw new AppointmentNotFoundException(validationResult.getErrors());	
	}

	private <T> ValidationResult<T> getValidationResult(T input) {
		ValidationResult<T> validationResult = new ValidationResult<T>();
		validationResult.setRequestObject(input);
		return validationResult;
	}

	private static Validator getValidator() {
		return Validation
				.byDefaultProvider()
				.configure()
				.messageInterpolator(
						new ResourceBundleMessageInterpolator(
								new AggregateResourceBundleLocator(Arrays
										.asList("validation_messages"))))
				.buildValidatorFactory().getValidator();
	}
	/**
	 * This will find appointment with given id(appointment id).
	 * @param id -appointment id
	 * @return
	 */
	public Appointment getAppointment(String id) {
		if (id == null || "".equals(id.trim()) || !appointmentRepository.exists(id)) {
			throw validationException(
					"Appointment is not found with id: " + id + ".", "id");
		}
		return appointmentRepository.findOne(id);
	}
	/**
	 * This will find appointment list with given patient id.
	 * @param assigningAuthority
	 * @param uniqueId
	 * @return
	 */
	public List<Appointment> getAppointmentsByPatientId(String assigningAuthority, String uniqueId) {
		if (uniqueId == null || "".equals(uniqueId.trim())) {
			throw validationException(
					"Assigning Authority or  unique Id can't be null or empty",
					"patientId");
		}
		return appointmentRepository.findAppointmentsByPatientId(assigningAuthority,uniqueId);
	}
	/**
	 * This will find appointment with given patient id and start date and end data.
	 * @param assigningAuthority
	 * @param uniqueId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<Appointment> getAppointmentsByPatientIdAndDateRange(
			String assigningAuthority, String uniqueId, String startDate,String endDate) {
		Date appointmentStartDate = DateHelper.parseDate(startDate);
		Date appointmentEndDate = DateHelper.parseDate(endDate);
		if(NullChecker.isNotNullish(startDate)){
			appointmentStartDate = DateHelper.beginOfDate(appointmentStartDate);
		}
		if(NullChecker.isNotNullish(endDate)){
			appointmentEndDate = DateHelper.endOfDay(appointmentEndDate);
		}
		if (NullChecker.isNullish(assigningAuthority)
				|| NullChecker.isNullish(uniqueId)) {
			throw validationException(
					"Assigning Authority or  unique Id can't be null or empty",
					"patientId");
		}else{
			return appointmentRepository.findAppointmentsByPatientId(
					assigningAuthority, uniqueId, appointmentStartDate, appointmentEndDate);
		}
	}
	/**
	 * This will find appointment with given conference id.
	 * Call will be throw exception if appointment is not found.
	 * @param conferenceId -conference id
	 * @return
	 */
	public Appointment getAppointmentsByConferenceId(String conferenceId) {
		if (conferenceId == null || "".equals(conferenceId.trim())) {
			throw validationException(
					"Conference Id id is can't be null or empty",
					"Conference Id");
		}
		Appointment appointment = appointmentRepository.findAppointmentsByConferenceId(conferenceId);
		if(appointment == null){
			throw validationException(
					"Appointment is not found with conferenceId: " + conferenceId + ".",
					"conferenceId");
		}else{
			return appointment;
		}
	}
	
	/*
	 * Helper method to create validation exception.
	 */
	private InvalidAppointmentException validationException(
			String message, String id) {
		ValidationResult<Appointment> errors = new ValidationResult<Appointment>();
		errors.addIfNotNull(new ValidationError(message, id));
		return new InvalidAppointmentException(errors.getErrors());
	}
	/*
	 * This will validate status while canceling appointment.
	 * it will throw exception in below condition :
	 * 1. Appointment status or status code is null
	 * 2. status code is not a cancel status
	 */
	private void validateCancelAppointmentStatus(
			CancelAppointmentRequest cancelAppointment) {
		Status status = cancelAppointment.getStatus(); 
		if(status != null && status.getCode() !=null  && isValidCancelStatus(status.getCode())){
			return ;
		}
		logger.info("Invalid cancel appointment status so appointment can't cancel.");
			ValidationResult<CancelAppointmentRequest> validationResult = getValidationResult(cancelAppointment);
			validationResult.addIfNotNull(new ValidationError("Invalid cancel appointment status so appointment can't cancel.","status"));
			throw new AppointmentCancelValidationException(validationResult.getErrors());
	}

	private boolean isValidCancelStatus(StatusCode statusCode) {
		if(StatusCode.CANCELLED_BY_PATIENT  == statusCode ||
				StatusCode.CANCELLED_BY_CLINIC == statusCode || StatusCode.NO_SHOW== statusCode){
			return true;
		}
		return false;
	}
	
	/*
	 * This will validate status while creating appointment.
	 *  it will throw exception if client set status while creating appointment. 
	 */
	private void validateCreateAppointmentStatus(Appointment appointment) {
		if(appointment.getStatus() != null && appointment.getStatus().getCode() != null){
			throw validationException(
					"Appointment status should be empty but it's has value.",
					"status");
		}
		
		
	}
}
