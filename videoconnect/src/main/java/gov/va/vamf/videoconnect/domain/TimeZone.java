/*
 * Maps a fixed set of named time zones to a GMT offset string and an integer zone id, and looks a
 * constant up by its id. TimezoneMapper exchanges the id, not the constant name, with JAXB, and
 * turns it back into a constant through getTimezoneByZoneId. That method scans the constants in
 * declaration order and returns the one whose id matches, or null if none does. Many constants
 * share one offset, so the offset string cannot identify a zone, while each id in the listing is
 * distinct.
 */
package gov.va.vamf.videoconnect.domain;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Enumeration providing a mapping between an integer ID and logical string name
 * for commonly used time zones.
 * 
 */


@XmlEnum
public enum TimeZone {
	/**
	 * The order runs through the positive offsets first and then from GMT-12:00 upward, and it is
	 * not sorted by id. Lookup does not depend on this order, so a new constant can go anywhere,
	 * but it needs an id no other constant uses, or the earlier constant with that id would always
	 * be returned instead.
	 */
	Morocco_Standard_Time("GMT+00:00", 84),
	UTC("GMT+00:00", 92),
	GMT_Standard_Time("GMT+00:00", 85),
	Greenwich_Standard_Time("GMT+00:00", 90),
	Central_Europe_Standard_Time("GMT+01:00", 100),
	Romance_Standard_Time("GMT+01:00", 105),
	W_Europe_Standard_Time("GMT+01:00", 110),
	Central_European_Standard_Time("GMT+01:00", 95),
	W_Central_Africa_Standard_Time("GMT+01:00", 113),
	Namibia_Standard_Time("GMT+01:00", 141),
	Jordan_Standard_Time("GMT+02:00", 129),
	GTB_Standard_Time("GMT+02:00", 130),
	Middle_East_Standard_Time("GMT+02:00", 131),
	Egypt_Standard_Time("GMT+02:00", 120),
	Syria_Standard_Time("GMT+02:00", 133),
	E_Europe_Standard_Time("GMT+02:00", 115),
	South_Africa_Standard_Time("GMT+02:00", 140),
	FLE_Standard_Time("GMT+02:00", 125),
	Turkey_Standard_Time("GMT+02:00", 134),
	Jerusalem_Standard_Time("GMT+02:00", 135),
	Kaliningrad_Standard_Time("GMT+02:00", 159),
	Arab_Standard_Time("GMT+03:00", 150),
	Arabic_Standard_Time("GMT+03:00", 158),
	Belarus_Standard_Time("GMT+03:00", 151),
	Russian_Standard_Time("GMT+03:00", 145),
	E_Africa_Standard_Time("GMT+03:00", 155),
	Iran_Standard_Time("GMT+03:30", 160),
	Arabian_Standard_Time("GMT+04:00", 165),
	Azerbaijan_Standard_Time("GMT+04:00", 169),
	Russian_Standard_Time_3("GMT+04:00", 174),
	Mauritius_Standard_Time("GMT+04:00", 172),
	Georgian_Standard_Time("GMT+04:00", 173),
	Caucasus_Standard_Time("GMT+04:00", 170),
	Afghanistan_Standard_Time("GMT+04:30", 175),
	Ekaterinburg_Standard_Time("GMT+05:00", 180),
	West_Asia_Standard_Time("GMT+05:00", 185),
	Pakistan_Standard_Time("GMT+05:00", 184),
	Sri_Lanka_Standard_Time("GMT+05:30", 200),
	India_Standard_Time("GMT+05:30", 190),
	Nepal_Standard_Time("GMT+05:45", 193),
	Central_Asia_Standard_Time("GMT+06:00", 195),
	Bangladesh_Standard_Time("GMT+06:00", 196),
	N_Central_Asia_Standard_Time("GMT+06:00", 201),
	Myanmar_Standard_Time("GMT+06:30", 203),
	S_E_Asia_Standard_Time("GMT+07:00", 205),
	North_Asia_Standard_Time("GMT+07:00", 207),
	China_Standard_Time("GMT+08:00", 210),
	North_Asia_East_Standard_Time("GMT+08:00", 227),
	Singapore_Standard_Time("GMT+08:00", 215),
	W_Australia_Standard_Time("GMT+08:00", 225),
	Taipei_Standard_Time("GMT+08:00", 220),
	Ulaanbaatar_Standard_Time("GMT+08:00", 228),
	Tokyo_Standard_Time("GMT+09:00", 235),
	Korea_Standard_Time("GMT+09:00", 230),
	Yakutsk_Standard_Time("GMT+09:00", 240),
	Cen_Australia_Standard_Time("GMT+09:30", 250),
	Adelaide("GMT+09:30", 251),
	East_Australia_Standard_Time("GMT+10:00", 260),
	AUS_Australia_Standard_Time("GMT+10:00", 255),
	Canberra_Melbourne_Sydney("GMT+10:00", 256),
	West_Pacific_Standard_Time("GMT+10:00", 275),
	Tasmania_Standard_Time("GMT+10:00", 265),
	Hobart("GMT+10:00", 266),
	Vladivostok_Standard_Time("GMT+10:00", 270),
	Central_Pacific_Standard_Time("GMT+11:00", 280),
	Russia_Time_Zone_11("GMT+11:00", 295),
	New_Zealand_Standard_Time("GMT+12:00", 290),
	UTC_12("GMT+12:00", 284),
	Fiji_Islands_Standard_Time("GMT+12:00", 285),
	Magadan_Standard_Time("GMT+12:00", 281),
	Tonga_Standard_Time("GMT+13:00", 300),
	Samoa_Standard_Time("GMT+13:00", 1),
	Dateline_Standard_Time("GMT-12:00", 0),
	UTC_11("GMT-11:00", 6),
	Hawaiian_Standard_Time("GMT-10:00", 2),
	Alaskan_Standard_Time("GMT-09:00", 3),
	Pacific_Standard_Time("GMT-08:00", 4),
	Mexico_Pacific_Standard_Time("GMT-08:00", 5),
	Mountain_Standard_Time("GMT-07:00", 10),
	Mexico_Standard_Time_2("GMT-07:00", 13),
	Mexico_Mountain_Standard_Time("GMT-07:00", 12),
	U_S_Mountain_Standard_Time("GMT-07:00", 15),
	Canada_Central_Standard_Time("GMT-06:00", 25),
	Mexico_Standard_Time("GMT-06:00", 30),
	Mexico_Central_Standard_Time("GMT-06:00", 29),
	Central_Standard_Time("GMT-06:00", 20),
	Central_America_Standard_Time("GMT-06:00", 33),
	U_S_Eastern_Standard_Time("GMT-05:00", 40),
	Eastern_Standard_Time("GMT-05:00", 35),
	Mexico_Eastern_Standard_Time("GMT-05:00", 301),
	S_A_Pacific_Standard_Time("GMT-05:00", 45),
	Venezuela_Standard_Time("GMT-04:30", 47),
	S_A_Western_Standard_Time("GMT-04:00", 55),
	Central_Brazilian_Standard_Time("GMT-04:00", 58),
	Atlantic_Standard_Time("GMT-04:00", 50),
	Paraguay_Standard_Time("GMT-04:00", 59),
	Newfoundland_Standard_Time("GMT-03:30", 60),
	Pacific_S_A_Standard_Time("GMT-03:00", 56),
	Bahia_Standard_Time("GMT-03:00", 71),
	Montevideo_Standard_Time("GMT-03:00", 74),
	Greenland_Standard_Time("GMT-03:00", 73),
	S_A_Eastern_Standard_Time("GMT-03:00", 70),
	Argentina_Standard_Time("GMT-03:00", 69),
	E_South_America_Standard_Time("GMT-03:00", 65),
	Mid_Atlantic_Standard_Time("GMT-02:00", 75),
	UTC_2("GMT-02:00", 76),
	Cape_Verde_Standard_Time("GMT-01:00", 83),
	Azores_Standard_Time("GMT-01:00", 80);

	/**
	 * Offset in the form GMT+hh:mm or GMT-hh:mm; it is a plain string holding a standard offset,
	 * with no daylight-saving rule attached.
	 */
	private String gmtValue;
	/**
	 * Integer id that TimezoneMapper writes to XML in place of the constant; without that adapter,
	 * JAXB would write the constant name instead.
	 */
	private Integer zoneId;

	TimeZone(String gmtValue, Integer zoneId) {
		this.gmtValue = gmtValue;
		this.zoneId = zoneId;
	}

	public String getGMTValue() {
		return gmtValue;
	}

	public Integer getZoneId() {
		return zoneId;
	}

	/**
	 * Linear scan over values(): for example, 35 returns Eastern_Standard_Time and 999 returns
	 * null. A null argument throws NullPointerException when it is unboxed below, so callers such
	 * as TimezoneMapper check for null first.
	 */
	public static TimeZone getTimezoneByZoneId(Integer zoneId) {

		for (TimeZone timezone : TimeZone.values()) {
			// Compares unboxed ints, because == on two Integer objects compares references and can
			// be false for equal values outside the Integer cache.
			if (timezone.getZoneId().intValue() == zoneId.intValue()) {
				return timezone;
			}
		}
		return null;

	}

}
