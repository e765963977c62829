package org.everit.util.core.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Default implementation of the {@link DateProvider} interface, returning the default current date.
 */
public class DefaultDateProviderImpl implements DateProvider {

  @Override
  public Calendar getCalendar() {
    // Each call returns a new Calendar for the current time in the default time zone and locale.
    return Calendar.getInstance();
  }

  @Override
  public Date getDate() {
    return new Date();
  }
}
