/*
 * Checks that DefaultDateProviderImpl reports the current time, and that
 * ManipulatedDateProviderImpl adds its shifts together and goes back to the current time after
 * reset.
 */
package org.everit.util.core.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateProviderTest {

  /**
   * Allowed drift, in milliseconds, between the provider's time and the clock read inside the
   * assertion.
   */
  private static final long TOLERANCE = 5000;

  @Test
  public void defaultProviderGivesNow() {
    DateProvider provider = new DefaultDateProviderImpl();
    assertEquals(System.currentTimeMillis(), provider.getDate().getTime(), TOLERANCE);
    assertEquals(System.currentTimeMillis(), provider.getCalendar().getTimeInMillis(), TOLERANCE);
  }

  @Test
  public void shiftsAddUpAndResetReturnsToNow() {
    ManipulatedDateProvider provider = new ManipulatedDateProviderImpl();
    provider.shift(Calendar.MINUTE, 30);
    provider.shift(Calendar.MINUTE, 60);
    provider.shift(Calendar.SECOND, -60);
    // The shifts are 30 plus 60 minutes minus 60 seconds, which puts the expected time 89 minutes
    // ahead of now.
    long expected = System.currentTimeMillis() + 89 * 60 * 1000L;
    assertEquals(expected, provider.getDate().getTime(), TOLERANCE);
    assertEquals(expected, provider.getCalendar().getTimeInMillis(), TOLERANCE);
    provider.reset();
    assertEquals(System.currentTimeMillis(), provider.getDate().getTime(), TOLERANCE);
  }
}
