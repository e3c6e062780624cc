/*
 * Spring Data MongoDB repository for Appointment documents keyed by a String id. MongoRepository
 * supplies CRUD, and the JSON queries find appointments by patient identity, within a date window,
 * or by meeting-room conference id.
 */
package gov.va.vamf.videoconnect.repository;

import gov.va.vamf.videoconnect.domain.Appointment;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AppointmentRepository extends MongoRepository<Appointment, String> {

	/**
	 * $elemMatch makes one entry of the patients array meet both conditions.
	 */
	@Query("{'patients.patient':{'$elemMatch':{_id.assigningAuthority:?0,_id.uniqueId:?1}}}")
	public List<Appointment> findAppointmentsByPatientId(String assigningAuthority, String uniqueId);

	/**
	 * Uses the same patient match as the two-argument overload, joined by $and to an inclusive
	 * dateTime range; startDate binds to ?2 and endDate binds to ?3.
	 */
	@Query("{'$and':[{'patients.patient':{'$elemMatch':{_id.assigningAuthority:?0,_id.uniqueId:?1}}},{'dateTime':{$gte:?2,$lte:?3}}]}")
	public List<Appointment> findAppointmentsByPatientId(String assigningAuthority, String uniqueId, Date startDate,
			Date endDate);

	/**
	 * The dotted path matches an appointment when any entry in its patients array has a meeting
	 * room with this conference id.
	 */
	@Query("{patients.patient.virtualMeetingRoom.conference:?0}")
	public Appointment findAppointmentsByConferenceId(String conferenceId);

}
