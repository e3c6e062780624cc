/*
 * Converts between TimeZone constants and their integer zone ids for JAXB, passing null through in
 * both directions; unknown ids unmarshal to null.
 */
package gov.va.vamf.videoconnect.domain;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class TimezoneMapper extends XmlAdapter<Integer, TimeZone>{

	@Override
	public TimeZone unmarshal(Integer value) throws Exception {
		if(value != null){
			return TimeZone.getTimezoneByZoneId(value);
		}
		return null;
	}

	@Override
	public Integer marshal(TimeZone value) throws Exception {
		if(value != null){
			return value.getZoneId();
		}
		return null;
	}


}
