/*
 * Static helpers that treat sentinel values as absent. These are null, blank, "-1" or "Invalid
 * Date" strings after trimming, zero ints and longs, null dates and calendars, and null or empty
 * collections. Each isNotNullish overload negates its matching isNullish, and the URI check
 * applies the string rule to the URI's text.
 */
package gov.va.vamf.videoconnect.utils;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

public class NullChecker {

  public static boolean isNullish (String value) {

      boolean result = false;

      // Trimming first means " -1 " counts as nullish, while "-2" and "0" do not.
      if (value == null ||
              value.trim().contentEquals("") ||
              value.trim().contentEquals("-1") ||
              value.trim().contentEquals("Invalid Date")) {
          result = true;
      }

      return result;
  }

  public static boolean isNotNullish (String value) {

    return (!NullChecker.isNullish(value));
  }

  public static boolean isNullish (int value) {

      boolean result = false;

      // Zero is treated as missing, so a real id or count of 0 reads as absent.
      if (value == 0) {
          result = true;
      }

      return result;
  }

  public static boolean isNotNullish (int value) {

    return (!NullChecker.isNullish(value));
  }

  public static boolean isNullish (GregorianCalendar value) {

    boolean result = false;

    if (value == null) {
        result = true;
    }

    return result;
  }

  public static boolean isNotNullish (GregorianCalendar value) {

    return (!NullChecker.isNullish(value));
  }

  public static boolean isNullish (Collection<?> value) {

    boolean result = false;

    if (value == null || value.size() == 0) {
        result = true;
    }

    return result;
  }

  public static boolean isNotNullish (Collection<?> value) {

    return (!NullChecker.isNullish(value));
  }

    public static boolean isNullish (URI value) {

      boolean result = false;

      // Null is tested before toString, so a null URI short-circuits instead of throwing.
      if (value == null ||isNullish(value.toString())) {
          result = true;
      }

      return result;
    }

    public static boolean isNotNullish(URI value) {
      return (!NullChecker.isNullish(value));
    }

    public static boolean isNotNullish(Date value) {

    return (!NullChecker.isNullish(value));
  }
    public static boolean isNullish(Date value) {
    	return value == null;
    }

    public static boolean isNullish(long value) {
    	return value == 0;
    }

    public static boolean isNotNullish(long value) {
      return (!NullChecker.isNullish(value));
    }
}
