/*
 * Starts an in-memory MongoDB server once for the class and builds two TLS client contexts from
 * PKCS12 stores. It then drives the running service through call, which sends one request and
 * returns its status and body. Each test makes its own ids from random UUIDs, so the tests can
 * share one database without clashing and do not depend on run order. Appointment JSON is built as
 * a string by appointment and room, and tests change it by text replacement to drop or add fields.
 */
package gov.va.vamf.videoconnect.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetec.stubs.mongo.MongoStandIn;

import de.bwaldvogel.mongo.MongoServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the service that the build runs in Jetty, over HTTPS with a client certificate, against
 * the MongoDB stand-in.
 */
public class VideoVisitsIT {

    /**
     * The service must already be listening here when the tests start; nothing in this class
     * launches it.
     */
    private static final String BASE = "https://localhost:8443";
    /**
     * Directory of the key stores. The videoconnect.keys system property can override it; the
     * default target/keys is relative to the working directory.
     */
    private static final String KEYS = System.getProperty("videoconnect.keys", "target/keys");
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";

    private static MongoServer mongo;
    /**
     * Client context whose certificate the service accepts; the four-argument call uses it.
     */
    private static SSLContext listed;
    /**
     * Client context whose certificate the service answers with 403; only the certificate test
     * uses it.
     */
    private static SSLContext unlisted;

    @BeforeClass
    public static void setUp() throws Exception {
        // Binds the default MongoDB port on loopback, so that port must be free when the class
        // starts.
        mongo = MongoStandIn.start("127.0.0.1", 27017);
        listed = sslContext("videoconnect-client.p12");
        unlisted = sslContext("unlisted-client.p12");
    }

    @AfterClass
    public static void tearDown() {
        // Stops the server at once, and its in-memory data goes with it.
        mongo.shutdownNow();
    }

    /**
     * Builds a TLS context that presents the key from clientKeystore and trusts the server through
     * truststore.p12. One password opens both stores and the key. The null random source lets the
     * provider choose its default SecureRandom.
     */
    private static SSLContext sslContext(String clientKeystore) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(load(clientKeystore), "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(load("truststore.p12"));
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /**
     * Reads a PKCS12 file under KEYS, and the finally block closes the stream even when loading
     * fails.
     */
    private static KeyStore load(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(KEYS + "/" + name);
        try {
            store.load(in, "changeit".toCharArray());
        } finally {
            in.close();
        }
        return store;
    }

    /**
     * Status code and UTF-8 body of one response; the body is an empty string, not null, when the
     * server sends nothing.
     */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Sends one request with the client certificate of the given context and reads the whole reply
     * before returning.
     */
    private static Reply call(SSLContext client, String method, String path, String type, String body) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(BASE + path).openConnection();
        connection.setSSLSocketFactory(client.getSocketFactory());
        connection.setRequestMethod(method);
        // type is the Accept header for every call, which chooses JSON, XML or plain text in the
        // reply.
        connection.setRequestProperty("Accept", type);
        // Only a request with a body enables output and sets Content-Type; GET calls pass null and
        // send neither.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // Asking for the response code sends the request, after the body stream has been closed.
        int status = connection.getResponseCode();
        // HttpURLConnection throws IOException from getInputStream for codes of 400 and up, so
        // those bodies come from the error stream, which lets tests assert on 4xx text. The error
        // stream can be null when there is no body, hence the check below.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return new Reply(status, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Shorthand for a call with the accepted certificate, used by every test except the
     * certificate test.
     */
    private static Reply call(String method, String path, String type, String body) throws IOException {
        return call(listed, method, path, type, body);
    }

    /**
     * Adds a random UUID, so ids, patients and conferences made by one test never match those of
     * another, for example appt-<uuid>.
     */
    private static String unique(String prefix) {
        return prefix + "-" + UUID.randomUUID();
    }

    /**
     * JSON fragment for a meeting room with a fixed pin and a URL that ends in the conference id;
     * the patient and the provider get the same room.
     */
    private static String room(String conference) {
        return "\"virtualMeetingRoom\":{\"conference\":\"" + conference + "\",\"pin\":\"1234\",\"url\":\"https://vmr.example/" + conference + "\"}";
    }

    /** An appointment in JSON; extra is put in front of the other fields. */
    private static String appointment(String id, String patientId, String conference, String dateTime, String extra) {
        // The patient has an ICN id and a NonVA location, and the provider has a VA location with
        // both a facility and a clinic. extra is placed right after the opening brace, so it must
        // end with a comma when it is not empty, as the status example below shows.
        return "{" + extra + "\"id\":\"" + id + "\",\"duration\":30,\"dateTime\":\"" + dateTime + "\","
                + "\"patients\":{\"patient\":[{\"id\":{\"assigningAuthority\":\"ICN\",\"uniqueId\":\"" + patientId + "\"},"
                + "\"name\":{\"firstName\":\"Pat\",\"lastName\":\"Doe\"},\"location\":{\"type\":\"NonVA\"}," + room(conference) + "}]},"
                + "\"providers\":{\"provider\":[{\"name\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"},"
                + "\"location\":{\"type\":\"VA\",\"facility\":{\"siteCode\":\"123\",\"timeZone\":92},\"clinic\":{\"name\":\"Tele\"}},"
                + room(conference) + "}]}}";
    }

    /**
     * Posts a fresh appointment and fails unless the reply is 200. The reply body is the assertion
     * message, so a failure shows the service's reason.
     */
    private static String create(String patientId, String conference, String dateTime) throws IOException {
        String id = unique("appt");
        Reply created = call("POST", "/appointment", JSON, appointment(id, patientId, conference, dateTime, ""));
        assertEquals(created.body, 200, created.status);
        return id;
    }

    @Test
    public void createsFromJsonReadsItBackAndRefusesTheSameIdAgain() throws Exception {
        String id = unique("appt");
        String json = appointment(id, unique("patient"), unique("conf"), "2026-12-20T12:00:00Z", "");
        Reply created = call("POST", "/appointment", JSON, json);
        assertEquals(created.body, 200, created.status);
        // The test expects the reply to carry a FUTURE status code and a REGULAR type, which the
        // request did not send.
        assertTrue(created.body, created.body.contains("\"code\":\"FUTURE\"") && created.body.contains("\"type\":\"REGULAR\""));

        Reply read = call("GET", "/appointment/" + id, JSON, null);
        assertEquals(200, read.status);
        assertTrue(read.body, read.body.contains(id));

        // The same JSON repeats the id, and the service is expected to refuse it with 400.
        Reply again = call("POST", "/appointment", JSON, json);
        assertEquals(400, again.status);
        assertTrue(again.body, again.body.contains("allready exist"));
    }

    @Test
    public void createsFromXml() throws Exception {
        String id = unique("appt");
        String room = "<virtualMeetingRoom><conference>x</conference><pin>1</pin><url>https://vmr.example/x</url></virtualMeetingRoom>";
        // Uses a DFN^123 authority and NonVA locations for both people. Only the root element has
        // the namespace prefix, so its children are unqualified elements.
        String xml = "<v:appointment xmlns:v='https://staff.mobilehealth.va.gov/vamf/video-visits/1.0'><id>" + id + "</id>"
                + "<patients><patient><id><assigningAuthority>DFN^123</assigningAuthority><uniqueId>p</uniqueId></id>"
                + "<name><firstName>Pat</firstName><lastName>Doe</lastName></name><location><type>NonVA</type></location>" + room
                + "</patient></patients><duration>20</duration><dateTime>2026-12-21T12:00:00Z</dateTime>"
                + "<providers><provider><name><firstName>Ann</firstName><lastName>Lee</lastName></name>"
                + "<location><type>NonVA</type></location>" + room + "</provider></providers></v:appointment>";
        Reply created = call("POST", "/appointment", XML, xml);
        assertEquals(created.body, 200, created.status);
        // The reply is XML because Accept is application/xml.
        assertTrue(created.body, created.body.contains("<id>" + id + "</id>") && created.body.contains("<code>FUTURE</code>"));
    }

    @Test
    public void refusesAMissingRequiredFieldAndAPresetStatus() throws Exception {
        // Removes the duration entry together with its comma, so the rest is still valid JSON for
        // the parser and only the validation fails.
        String noDuration = appointment(unique("appt"), "p", "c", "2026-12-20T12:00:00Z", "").replace("\"duration\":30,", "");
        Reply missing = call("POST", "/appointment", JSON, noDuration);
        assertEquals(400, missing.status);
        assertTrue(missing.body, missing.body.contains("\"fieldName\":\"duration\"") && missing.body.contains("Appointment duration is required."));

        // extra puts a status in front of the id; the test expects a new appointment that already
        // carries a status to be refused.
        Reply preset = call("POST", "/appointment", JSON,
                appointment(unique("appt"), "p", "c", "2026-12-20T12:00:00Z", "\"status\":{\"code\":\"CHECKED_IN\"},"));
        assertEquals(400, preset.status);
        assertTrue(preset.body, preset.body.contains("status should be empty"));
    }

    @Test
    public void findsByPatientWithAndWithoutADateRange() throws Exception {
        String patient = unique("patient");
        // Two appointments five days apart for one ICN patient.
        String early = create(patient, unique("conf"), "2026-12-20T12:00:00Z");
        String late = create(patient, unique("conf"), "2026-12-25T12:00:00Z");
        String path = "/appointment/patient/id/ICN/" + patient + "/appointments";
        // the patient's id under another authority, beside an ICN patient with another id
        String other = unique("appt");
        // Adds a patient in front of the generated one who has the same uniqueId but under
        // DFN^123. Leaving it out of the ICN search shows that the search matches authority and id
        // together.
        Reply created = call("POST", "/appointment", JSON, appointment(other, unique("patient"), unique("conf"), "2026-12-20T12:00:00Z", "")
                .replace("\"patient\":[{", "\"patient\":[{\"id\":{\"assigningAuthority\":\"DFN^123\",\"uniqueId\":\"" + patient + "\"},"
                        + "\"name\":{\"firstName\":\"Sam\",\"lastName\":\"Roe\"},\"location\":{\"type\":\"NonVA\"}," + room(unique("conf")) + "},{"));
        assertEquals(created.body, 200, created.status);

        Reply all = call("GET", path, JSON, null);
        assertEquals(200, all.status);
        assertTrue(all.body, all.body.contains(early) && all.body.contains(late));
        assertFalse(all.body, all.body.contains(other));

        // Query dates are MM/dd/yyyy. The 19 to 21 December range keeps the 20 December
        // appointment and drops the 25th, while other is also on the 20th but is excluded by its
        // authority.
        Reply range = call("GET", path + "?startDate=12/19/2026&endDate=12/21/2026", JSON, null);
        assertEquals(200, range.status);
        assertTrue(range.body, range.body.contains(early));
        assertFalse(range.body, range.body.contains(late) || range.body.contains(other));
    }

    @Test
    public void findsByConferenceId() throws Exception {
        String conference = unique("conf");
        String id = create(unique("patient"), conference, "2026-12-20T12:00:00Z");

        Reply found = call("GET", "/appointment/conference-id/" + conference, JSON, null);
        assertEquals(200, found.status);
        assertTrue(found.body, found.body.contains(id));
        // The test expects an unknown conference id to give 400 rather than an empty list.
        assertEquals(400, call("GET", "/appointment/conference-id/" + unique("conf"), JSON, null).status);
    }

    @Test
    public void cancelsOnlyWithACancelStatusAndAKnownId() throws Exception {
        String id = create(unique("patient"), unique("conf"), "2026-12-20T12:00:00Z");

        // FUTURE is a status code but not a cancel status, so the cancel is refused although the
        // id exists.
        Reply other = call("PUT", "/appointment/" + id, JSON, "{\"id\":\"" + id + "\",\"status\":{\"code\":\"FUTURE\"}}");
        assertEquals(400, other.status);
        assertTrue(other.body, other.body.contains("Invalid cancel appointment status"));

        String unknown = unique("appt");
        // NO_SHOW is accepted as a cancel status here, so the 400 reports the unknown id instead.
        Reply missing = call("PUT", "/appointment/" + unknown, JSON, "{\"id\":\"" + unknown + "\",\"status\":{\"code\":\"NO_SHOW\"}}");
        assertEquals(400, missing.status);
        assertTrue(missing.body, missing.body.contains("Appointment is not found"));

        Reply cancelled = call("PUT", "/appointment/" + id, JSON, "{\"id\":\"" + id + "\",\"status\":{\"code\":\"CANCELLED_BY_PATIENT\"}}");
        assertEquals(cancelled.body, 200, cancelled.status);
        // A later read shows that the stored status changed to the cancel code.
        assertTrue(call("GET", "/appointment/" + id, JSON, null).body.contains("\"code\":\"CANCELLED_BY_PATIENT\""));
    }

    @Test
    public void changesTheLogLevelAndReloadsTheLogConfiguration() throws Exception {
        // Whole bodies are compared, so any change in the reply wording breaks these assertions.
        assertEquals("log level changed to ", call("GET", "/log4j/loglvel/DEBUG", "text/plain", null).body);
        // LOUD is not a Log4j level, so Level.toLevel returns null and setLogLevel returns false,
        // which gives the second reply.
        assertEquals("log level did not changed to ", call("GET", "/log4j/loglvel/LOUD", "text/plain", null).body);
        assertEquals("log4j log file reloaded", call("GET", "/log4j/reload", "text/plain", null).body);
    }

    @Test
    public void refusesAnUnlistedCertificateAndMarkupInParameters() throws Exception {
        // A 403 status means the TLS handshake succeeded and the service itself refused the
        // certificate.
        assertEquals(403, call(unlisted, "GET", "/appointment/conference-id/any", JSON, null).status);
        // %3Cscript%3E decodes to <script> in the path parameter, which the filter answers with
        // 400.
        assertEquals(400, call("GET", "/appointment/%3Cscript%3E", JSON, null).status);
        // The markup <b> is in startDate, so the query check catches it and the body carries the
        // filter's message.
        Reply query = call("GET", "/appointment/patient/id/ICN/p/appointments?startDate=%3Cb%3E&endDate=12/21/2026", JSON, null);
        assertEquals(400, query.status);
        assertTrue(query.body, query.body.contains("Markup is not allowed"));
    }
}
