/*
 * Checks that DateHelper.parseGraphDate keeps the time after the dot, not just the date, in the
 * default zone.
 */
package gov.va.vamf.videoconnect.utils;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateHelperTest {

    @Test
    public void graphDateKeepsItsTime() {
        assertEquals(new DateTime(2006, 12, 16, 14, 30, 0).toDate(), DateHelper.parseGraphDate("3061216.143000"));
    }
}
