/*
 * Builds an underscore-prefixed, underscore-separated stamp of the current local month, day, year,
 * hour, minute and second.
 */
package OMCF.util;

import java.util.Calendar;

/**
 * Provides a means to generate a time stamp used in filenames, etc.
 */

public class TimeStamp {

  private final static int[] S_values = {
    Calendar.MONTH,
    Calendar.DATE,
    Calendar.YEAR,
    Calendar.HOUR_OF_DAY,
    Calendar.MINUTE,
    Calendar.SECOND
  };

  public static synchronized String getTimeStamp() {
    Calendar cal = Calendar.getInstance();
    StringBuffer sb = new StringBuffer("_");
    // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded, so minute 7 appears as
    // 7, not 07.
    sb.append(cal.get(S_values[0]) + 1);
    for(int i = 1; i < S_values.length; ++i) {
      sb.append("_");
      sb.append(cal.get(S_values[i]));
    }
    return sb.toString();
  }

  public static void main(String[] argv) {
    System.out.println("Current timestamp is " + getTimeStamp());
  }
}
