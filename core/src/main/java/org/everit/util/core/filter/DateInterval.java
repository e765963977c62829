package org.everit.util.core.filter;

import java.util.Date;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Container of two {@link Date}s representing a date interval. Either end may be null, meaning the interval is
 * unbounded in that direction. The given dates are copied on creation.
 */
public class DateInterval {

  private Date from;

  private Date to;

  public static DateInterval create(final Date from, final Date to) {

    Date fromClone = null;
    if (from != null) {
      // Date is mutable, so the clone keeps the caller's later changes out of this interval.
      fromClone = (Date) from.clone();
    }

    Date toClone = null;
    if (to != null) {
      toClone = (Date) to.clone();
    }

    // Order is checked only when both ends exist, since a null end is unbounded.
    if (fromClone != null && toClone != null) {
      ValidationUtil.isNotBefore(toClone, fromClone, "the 'to' date must be later than the 'from' value");
    }

    return new DateInterval(fromClone, toClone);
  }

  private DateInterval(final Date from, final Date to) {
    this.from = from;
    this.to = to;
  }

  public Date getFrom() {
    // Returns the stored instance, not a copy.
    return from;
  }

  public Date getTo() {
    return to;
  }
}
