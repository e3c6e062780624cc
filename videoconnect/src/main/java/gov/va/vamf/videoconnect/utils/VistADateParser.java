package gov.va.vamf.videoconnect.utils;

import java.util.Date;

/**
 * Reads a VistA date in either of its forms: yyyMMdd (offset by 17000000) or yyyyMMdd, each
 * with an optional .HHmmss time.
 */
public class VistADateParser {

	public Date parseAnyVistaDateString(String date) {
		return DateHelper.parseVistaDateTime(date);
	}
}
