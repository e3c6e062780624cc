/*
 * Round-trips every TimeZone constant through marshal and unmarshal, then checks that the number
 * 227 reads back as the zone whose GMT value is GMT+08:00.
 */
package gov.va.vamf.videoconnect.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimezoneMapperTest {

    @Test
    public void everyZoneReadsBackFromItsZoneId() throws Exception {
        TimezoneMapper mapper = new TimezoneMapper();
        for (TimeZone zone : TimeZone.values()) {
            assertEquals(zone, mapper.unmarshal(mapper.marshal(zone)));
        }
        assertEquals("GMT+08:00", mapper.unmarshal(227).getGMTValue());
    }
}
