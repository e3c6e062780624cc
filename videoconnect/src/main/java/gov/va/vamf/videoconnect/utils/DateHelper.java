package gov.va.vamf.videoconnect.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Years;

public class DateHelper {
	private final static String DEFAULT_DATE_FORMAT        = "MM/dd/yyyy";
	private final static String DEFAULT_DATETIME_FORMAT    = "MM/dd/yyyy HH:mm:ss";
	private final static String DEFAULT_DATETIMEMILLIS_FORMAT	    = "MM-dd-yyyy HH:mm:ss,SSS";
	public final static String VISTA_DATETIME_FORMAT    = "yyyyMMdd.HHmmss";
        public final static String VISTA_DOB_DATE_FORMAT = "yyyyMMdd";
	public final static String REPORT_DATE_FORMAT = "MMM dd, yyyy";
        public final static String REPORT_DETAILED_DATE_FORMAT = "dd MMM yyyy @ HHmm";
        public final static String REPORT_DETAILED_DATE_FORMAT_NO_TIME = "dd MMM yyyy";
        private final static String DEFAULT_DATETIME_NOSECONDS_FORMAT = "MM/dd/yyyy HH:mm";

        /**
         * Turns a 7-digit Vista date into yyyyMMdd and back, e.g. 2990101 + 17000000 = 19990101.
         */
        private final static int VISTA_DATE_OFFSET = 17000000;

	public static Date parseDate( String date) {
		return parse( date, DEFAULT_DATE_FORMAT);
	}

	public static Date parseDateTime( String date) {
		return parse( date, DEFAULT_DATETIME_FORMAT);
	}

	public static Date parseDateTimeWithMilliseconds( String date) {
		return parse( date, DEFAULT_DATETIMEMILLIS_FORMAT);
	}

	/**
	 * Unparseable input yields null instead of throwing. Null input also yields null.
	 */
	public static Date parseVistaDateTimeOrNull(String date) {
	    try {
	    	return parse( date, VISTA_DATETIME_FORMAT);
	    } catch (RuntimeException e) {
	    	return null;
	    }
	}
	/**
	 * A new SimpleDateFormat per call, since instances are not thread-safe. Parsing is lenient, so
	 * out-of-range fields roll over, and trailing text after a match is ignored.
	 */
	public static Date parse( String date, String format) {
		SimpleDateFormat df = new SimpleDateFormat( format);
		Date dt = null;
		if (date != null) {
			try {
				dt = df.parse( date);
			} catch (ParseException e) {
				// Null input returns null, but unparseable text throws unchecked.
				throw new RuntimeException( e);
			}
		}
		return dt;
	}
	
	/**
	 * Formats a java.util.Date in to a String using the default date format
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDate( Date date) {
		return format( date, DEFAULT_DATE_FORMAT);
	}

	/**
	 * Formats a java.util.Date in to a String using the default date/time format
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTime( Date date) {
		return format( date, DEFAULT_DATETIME_FORMAT);
	}
	
	/**
	 * Formats a java.util.Date in to a String using the default date/time format includes milliseconds
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTimeWithMilliseconds(Date date) {
		return format(date, DEFAULT_DATETIMEMILLIS_FORMAT);
	}

        /**
	 * Formats a java.util.Date in to a String using the Vista date/time format
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTimeInVistaFormat(Date date) {
		return format(date, VISTA_DATETIME_FORMAT);
	}

        /**
	 * Formats a java.util.Date in to a String using the Report date/time format
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTimeInReportFormat(Date date) {
		return format(date, REPORT_DATE_FORMAT);
	}

         /**
	 * Formats a java.util.Date in to a String using the Report Detailed date/time format
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTimeInReportDetailedFormat(Date date) {
		return format(date, REPORT_DETAILED_DATE_FORMAT);
	} 
	
	/**
	 * Compares calendar days in the default zone and ignores the time of day. Throws on a null
	 * argument.
	 */
	public static boolean greaterThanOrEqual(Date left, Date right) {
		Date l = DateHelper.beginOfDate(left);
		Date r = DateHelper.beginOfDate(right);
		return l.getTime() >= r.getTime();
	}
    /**
	 * Formats a java.util.Date in to a String using the provided format
	 * @param date - the Date to format
	 * @param format - the SimpleDateFormat
	 * @return the date String
	 */
	public static String format( Date date, String format) {
		// Null gives an empty string, never null.
		if (date == null) {
			return "";
		}
		SimpleDateFormat df = new SimpleDateFormat( format);
		return df.format( date);

	}
	/**
	 * Formats a java.util.Date in to a String using the default date/time format with no seconds
	 * @param date - the Date to format
	 * @return the date String
	 */
	public static String formatDateTimeNoSeconds( Date date) {
		return format( date, DEFAULT_DATETIME_NOSECONDS_FORMAT);
	}

	/**
	 * Converts a date to seconds (number of seconds since Jan 1 1970)
	 * @param date
	 * @return
	 */
	public static long dateToSeconds( Date date)
	{
		// Division truncates toward zero, so -1500 ms becomes -1 s, not -2. A null date throws.
		return date.getTime() / 1000;
	}

	/**
	 * Converts seconds from 1970 into a Java date
	 * @param seconds
	 * @return
	 */
	public static Date dateFromSeconds( long seconds)
	{
		return new Date( seconds * 1000);
	}

	public static Date dateFromSeconds( double seconds)
	{
		// The fraction is dropped, e.g. 1.9 becomes 1.
		return DateHelper.dateFromSeconds( (long)seconds);
	}

	/**
	 * The time part is discarded. A non-numeric date part throws NumberFormatException.
	 */
	public static Date parseVistaDate(String date) {
		Date dt = null;
		if (date != null) {
			String[] timeParts = date.split("\\.");
			date = timeParts[0];
			int dateAsInt = Integer.parseInt(date);
			// The length check is on the numeric value, so leading zeros do not count. Only 7
			// digits get the offset.
			if (Integer.toString(dateAsInt).length() == 7) {
				dateAsInt += VISTA_DATE_OFFSET;
			}
			date = Integer.toString(dateAsInt);

			dt = parse(date, VISTA_DOB_DATE_FORMAT);
		}
		return dt;
	}


        /**
         * The helpers below are relative to the current time in the default zone and keep its time
         * of day. When a month is added to a day the target month lacks, the result is clamped to
         * that month's last day.
         */
        public static Date getPreviousMonth () {
            Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		return cal.getTime();
	}

        public static Date get3MonthsFromNow () {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 3);
            return cal.getTime();
	}

        public static Date xDaysFromNow(int amount) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, amount);
            return cal.getTime();
        }

        public static Date xDaysBeforeNow(int amount) {
            Calendar cal = Calendar.getInstance();
            // A negative amount moves forward in time.
            cal.add(Calendar.DAY_OF_YEAR, -amount);
            return cal.getTime();
        }

        public static Date get6MonthsAgo () {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -6);
            return cal.getTime();
	}

        public static Date get3MonthsAgo () {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -3);
            return cal.getTime();
	}

	public static Date get30DaysFromNow() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 30);
		return cal.getTime();
	}

	/**
	 * Return a datetime 120 days into the future.
	 * @return
	 */
	public static Date get120DaysFromNow() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 120);
		return cal.getTime();
	}

        /**
	 * Return a datetime 90 days into the future.
	 * @return
	 */
	public static Date get90DaysFromNow() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 90);
		return cal.getTime();
	}

	/**
	 * Joda counts whole units only, truncated toward zero; e.g. 23h59m apart gives 0 days. Joda
	 * treats a null Date as the current instant.
	 */
	public static int calculateDeltaInYears( Date a, Date b)
	{
		DateTime jodaDateA = new DateTime (a);
		DateTime jodaDateB = new DateTime (b);
		return Years.yearsBetween( jodaDateA, jodaDateB).getYears();
	}

	/**
	 * Return the # of whole months between the two dates,
	 * negative if b is before a
	 * @param a
	 * @param b
	 * @return
	 */
	public static int calculateDeltaInMonth( Date a, Date b)
	{
		DateTime jodaDateA = new DateTime (a);
		DateTime jodaDateB = new DateTime (b);
		return Months.monthsBetween( jodaDateA, jodaDateB).getMonths();
	}
	/**
	 * Return the # of whole days between the two dates,
	 * negative if b is before a
	 * @param a
	 * @param b
	 * @return
	 */
	public static int calculateDeltaInDays( Date a, Date b)
	{
		DateTime jodaDateA = new DateTime (a);
		DateTime jodaDateB = new DateTime (b);
		return Days.daysBetween( jodaDateA, jodaDateB).getDays();
	}

	/**
	 *
	 * @param a
	 * @param b
	 * @return the number of minutes (difference) between the two dates
	 */
	public static int calculateDeltaInMinutes(Date a, Date b) {
		DateTime jodaA = new DateTime(a);
		DateTime jodaB = new DateTime(b);
		return Minutes.minutesBetween(jodaA, jodaB).getMinutes();
	}
	
	/**
	 * 
	 * @param a
	 * @param b
	 * @return the number of seconds  (difference) between the two dates
	 */
	public static int calculateDeltaInSeconds(Date a, Date b) {
		DateTime jodaA = new DateTime(a);
		DateTime jodaB = new DateTime(b);
		return Seconds.secondsBetween(jodaA, jodaB).getSeconds();
	}
	/**
	 * Positive when b is after a.
	 */
	public static long calculateDeltaInMillis( Date a, Date b)
	{
		DateTime jodaDateA = new DateTime (a);
		DateTime jodaDateB = new DateTime (b);


		Duration duration = new Duration(jodaDateA, jodaDateB);

		return duration.getMillis();
	}

	public static Date toDate(XMLGregorianCalendar xmlGregorianCalendar) {
		if (xmlGregorianCalendar != null) {
			// Year 1 is treated as no date and yields null.
			if (xmlGregorianCalendar.getYear() == 1) {
				return null;
			}
			return xmlGregorianCalendar.toGregorianCalendar().getTime();
		}
		return null;
	}


        /*
    	 * Tries the HL7 date formats yyyyMMddZ, yyyyMMddHHmmssZ, yyyyMMddHHmmss and yyyyMMdd
    	 * in turn; returns null if none of them match.
    	 */
    	public static Date parseHL7DateFormat(String xsdDate){
    		Date jDate = null;
    		try {
    			// The order matters: the zoned forms are tried before the plain ones, and the
    			// first that parses wins.
    			DateFormat hl7DateWZoneFormat = new SimpleDateFormat("yyyyMMddZ");
        		jDate = hl7DateWZoneFormat.parse(xsdDate);
    		} catch (ParseException ex) {
    			try {
    				DateFormat hl7DateTimeWZoneFormat = new SimpleDateFormat("yyyyMMddHHmmssZ");
    	    		jDate = hl7DateTimeWZoneFormat.parse(xsdDate);
    			} catch (ParseException ex1) {
    	    		try {
    		    		DateFormat hl7DateTimeNoZoneFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    		    		jDate = hl7DateTimeNoZoneFormat.parse(xsdDate);
    	    		} catch (ParseException ex2) {
    	    			try {
    	    				DateFormat hl7DateFormat = new SimpleDateFormat("yyyyMMdd");
    	        			jDate = hl7DateFormat.parse(xsdDate);
    	    			} catch (ParseException ex3) {
    	    			 	// When all four fail, the trace is printed and null is returned. Null
    	    			 	// input is also handled on this path.
    	    			 	ex3.printStackTrace();
    	    			}
    	    		}
    	    	}
    		}
    		return jDate;
    	}


	public static boolean areEqual(Date dt1, Date dt2) {
		// Millisecond equality. dt1 must not be null.
		return (dt1.compareTo (dt2) == 0);
	}

	public static Date beginOfDate(Date today) {
		// Midnight in the default zone.
		return new DateMidnight(today.getTime()).toDate();
	}

	public static Date endOfDay(Date date) {
		if (date == null) {
			return null;
		}
		Date beginningOfDay = DateHelper.beginOfDate(date);
		DateTime jD = new DateTime (beginningOfDay);
		// Result is 23:59:59.000, so an instant such as 23:59:59.500 falls after it. Unlike
		// beginOfDate, null is allowed.
		return jD.plusDays(1).minusSeconds(1).toDate();
	}
	/**
	 * Take a Date and return a new Date  with the
	 * given # of days added
	 * @param date
	 * @param increment
	 * @return
	 */
	public static Date plusDays(Date date, int increment) {
		DateTime dateBeforeIncrement = new DateTime(date);
		return dateBeforeIncrement.plusDays(increment).toDate();
	}

	/**
	 * 
	 * @param date
	 * @param minuteIncrement
	 * @return
	 */
	public static Date plusMinutes(Date date, int minuteIncrement) {
		DateTime dateBeforeIncrement = new DateTime(date);
		return dateBeforeIncrement.plusMinutes(minuteIncrement).toDate();
	}
	
	/**
	 * 
	 * @param date
	 * @param minuteDecrement
	 * @return
	 */
	public static Date minusMinutes(Date date, int minuteDecrement) {
		DateTime dateBeforeIncrement = new DateTime(date);
		return dateBeforeIncrement.minusMinutes(minuteDecrement).toDate();
	}

	/**
	 * Take a Date and return a new Date  with the
	 * given # of business days added
	 * Business days will not include weekend days
	 * @param date
	 * @param increment
	 * @return Date + business days
	 */
	public static Date plusBusinessDays(Date date, int increment) {
		// Counts the weekend days within the first increment calendar days, then adds that many
		// more. If it lands on a weekend it steps one more day. Friday + 1 goes Saturday, Sunday,
		// Monday. Friday + 2 gives Tuesday. Increment <= 0 returns the same instant. The time of
		// day is kept.
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		int numNonBusinessDays = 0;

		for (int i = 0; i < increment; i++) {
			cal.add(Calendar.DATE,  1);
			if (isWeekend(cal)){
				numNonBusinessDays++;
			}
		}

		if (numNonBusinessDays > 0){
			cal.add(Calendar.DATE,  numNonBusinessDays);
			if (isWeekend(cal)){
				cal.add(Calendar.DATE,  1);
			}
		}

		return cal.getTime();
	}

	/**
	 * Take a Date and return a new Date  with the
	 * given # of days subtracted
	 * @param date
	 * @param decrement
	 * @return
	 */
	public static Date minusDays(Date date, int decrement) {
		DateTime dateBeforeDecrement = new DateTime(date);
		return dateBeforeDecrement.minusDays(decrement).toDate();
	}

	public static Date getYesterday() {
		DateTime now = new DateTime();
		return now.minusDays(1).toDate();
	}

	public static Date getToday() {
		DateTime now = new DateTime();
		return now.toDate();
	}

	public static Date getTomorrow() {
		DateTime today = new DateTime();
		return today.plusDays(1).toDate();
	}

	/**
	 * Take a Date and return a new Date  with the
	 * given # of months subtracted
	 * @param date
	 * @param increment
	 * @return
	 */
	public static Date minusMonths(Date date, int increment) {
		DateTime dateBeforeDecrement = new DateTime(date);
		return dateBeforeDecrement.minusMonths(increment).toDate();
	}

	/**
	 * Only the date part is returned, e.g. 19990101 becomes 2990101. A null date formats to "",
	 * which makes parseInt throw.
	 */
	public static String convertDateToVistaFormat(Date date) {
		String vistaFormat = DateHelper.formatDateTimeInVistaFormat(date);
		String[] timeParts = vistaFormat.split("\\.");
		String datePart = timeParts[0];
		int dateAsInt = Integer.parseInt(datePart);

		if (Integer.toString(dateAsInt).length() == 8) {
			dateAsInt -= VISTA_DATE_OFFSET;
		}

		return Integer.toString(dateAsInt);
	}

	/**
	 * Parses a Vista date/time, accepting dates in the form of:
	 * YYYMMDD.HHMMSS (a 7-digit date offset by VISTA_DATE_OFFSET)
	 * or YYYYMMDD.HHMMSS.
	 *
	 * @param date - The date to parse. The HHMMSS portion is optional.
	 * @return A Java date, or null if date is null.
	 */
	public static Date parseVistaDateTime(String date) {
		Date dt = null;
		if (date != null) {
			String[] timeParts = date.split("\\.");
			date = timeParts[0];
			int dateAsInt = Integer.parseInt(date);
			// Same offset rule as parseVistaDate. Time digits follow the padding rules of
			// getHours, getMinutes and getSeconds.
			if (Integer.toString(dateAsInt).length() == 7) {
				dateAsInt += VISTA_DATE_OFFSET;
			}
			date = Integer.toString(dateAsInt);
			dt = parse(date, VISTA_DOB_DATE_FORMAT);

			//get hours, minutes, seconds
			if (timeParts.length > 1 && timeParts[1] != null) {
				// The time is added to local midnight as durations, not set as fields.
				DateTime dateTime = new DateTime(dt);
				dateTime = dateTime.plusHours(getHours(timeParts[1]));
				dateTime = dateTime.plusMinutes(getMinutes(timeParts[1]));
				dateTime = dateTime.plusSeconds(getSeconds(timeParts[1]));
				dt = dateTime.toDate();
						}
		}
		return dt;
	}
	
	/*
	 * Parse Vista GRAPH date, which is made up of a date adjusted by VISTA_DATE_OFFSET, plus
	 * a time in regular 24-hour military time (but without the colon punctuation).
	 */
	public static Date parseGraphDate(String date) {
		return parseVistaDateTime(date);
	}
	
	/**
	* Unlike parseVistaDateTime, the date part is parsed as yyyyMMdd
	* without applying the Vista date offset.
 	*
	* @param date
	* @return the parsed date, or null if date is null
	*/
	public static Date parseVistaDefaultDateTime(String date){
		
		if(date != null){	
		String[] timeParts = date.split("\\.");
		String datePart = timeParts[0];
		Date convertedDatePart = parse( datePart, VISTA_DOB_DATE_FORMAT );
		
    	//get hours, minutes, seconds
    	if (timeParts.length > 1 && timeParts[1] != null) {
    		DateTime dateTime = new DateTime(convertedDatePart);
    		dateTime = dateTime.plusHours(getHours(timeParts[1]));
    		dateTime = dateTime.plusMinutes(getMinutes(timeParts[1]));
    		dateTime = dateTime.plusSeconds(getSeconds(timeParts[1]));
    		convertedDatePart = dateTime.toDate();
    	}
		return convertedDatePart;
		}
		return null;
		
	}

	private static boolean isWeekend(Calendar cal) {
		boolean result = false;
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
			result = true;
		}

		return result;
	}

	/*
	* get hours from the HHmmss time part of a Vista datetime
	*/
	private static int getHours(String time) {
		// A lone digit is a tens digit with the trailing zero dropped: "1" means 10 hours.
		if (time.length() == 1) {
			return Integer.parseInt(time + "0");
		}
		else if (time.length() >= 2) {
			String hours =  time.substring(0, 2);
			return Integer.parseInt(hours);
		}
		return 0;
	}

	/*
	* get minutes from the HHmmss time part of a Vista datetime
	*/
	private static int getMinutes(String time) {
		if (time.length() >= 3) {
			String minutes = "0";
			// Three characters give "1234"-style minutes with the trailing zero dropped, e.g.
			// "123" gives 30.
			if (time.length() == 3) {
				minutes = time.substring(2, 3) + "0";
			}
			if (time.length() >= 4) {
				minutes = time.substring(2, 4);
			}
			return Integer.parseInt(minutes);
		}
		return 0;
	}

	/*
	* get seconds from the HHmmss time part of a Vista datetime
	*/
	private static int getSeconds(String time) {
		if (time.length() >= 5) {
			String seconds = "0";
			// Five characters give "12345" → 50 seconds. More than six characters give 0 seconds,
			// while hours and minutes are still read.
			if (time.length() == 5) {
				seconds = time.substring(4, 5) + "0";
			}
			if (time.length() == 6) {
				seconds = time.substring(4, 6);
			}
			return Integer.parseInt(seconds);
		}
		return 0;
	}

	/**
	 * Convert a Date object into a String that uses the Vista Process date/time
	 * format
	 *
	 * @param date
	 * @return
	 */
	public static String convertDateTimeToVistaDateTimeFormat(Date date) {
		String convertedDate = null;
		String vistaFormat = DateHelper.formatDateTimeInVistaFormat(date);
		String[] timeParts = vistaFormat.split("\\.");
		String datePart = timeParts[0];
		int dateAsInt = Integer.parseInt(datePart);

		// Every four-digit year formats to 8 digits, e.g. 19990101.143000 becomes 2990101.143000.
		// The time digits keep their trailing zeros.
		if (Integer.toString(dateAsInt).length() == 8) {
			dateAsInt -= VISTA_DATE_OFFSET;
		}

		convertedDate = Integer.toString(dateAsInt);

		if (timeParts.length == 2) {
			convertedDate = convertedDate + "." + timeParts[1];
		}
		return convertedDate;
	}

        public static Date parseAnyVistaDateString(String date) {
            return new VistADateParser().parseAnyVistaDateString(date);
        }

    /***
    * Converts a pure Vista date (yyyMMdd.HHmmss) to the yyyyMMdd.HHmmss form by adding
    * the Vista date offset. Returns an empty string if there is no time part.
    */
    public static String convertPureVistaDateToKnownVistaDateFormat(String pureVistaDateFormat) {
        String convertedDate = "";
        // Nullish input, including "-1" and "Invalid Date", also yields an empty string.
        if (NullChecker.isNotNullish(pureVistaDateFormat)) {
            String tokens[] = pureVistaDateFormat.split("\\.");
            try {
                Integer firstToken = Integer.parseInt(tokens[0]);
                // The offset is added whatever the digit count, e.g. 2990101 becomes 19990101.
                firstToken += VISTA_DATE_OFFSET;
                if (tokens.length > 1 && NullChecker.isNotNullish(tokens[1])) {
                    convertedDate = String.format("%s.%s", firstToken, tokens[1]);
                }
            } catch(NumberFormatException e) {
                // A non-numeric date part is rethrown unchecked with the input in the message.
                throw new RuntimeException("Invalid date format. Expected pure vista date format yyyMMdd.HHmmss but was " + pureVistaDateFormat, e);
            }
        }
        return convertedDate;
    }
}
