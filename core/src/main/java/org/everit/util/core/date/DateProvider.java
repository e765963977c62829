package org.everit.util.core.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Util for time management. Code using this interface should use the dateProvider to get the current date or
 * calendar, so that implementations can decide what the current time is.
 */
public interface DateProvider {

  /**
   * Returns the current calendar.
   */
  Calendar getCalendar();

  /**
   * Returns the current date.
   */
  Date getDate();

}
