package org.everit.util.filter;

import java.util.Calendar;

/**
 * Validity filter. A dto object is valid between validFrom and validTo range.
 *
 */
public class ValidityFilter {

  /**
   * The range for validFromEnd or null.
   */
  private final Calendar validFromEnd;

  /**
   * THe range for validFromStart or null.
   */
  private final Calendar validFromStart;

  /**
   * THe range for validToEnd or null.
   */
  private final Calendar validToEnd;

  /**
   * THe range for validToStart or null.
   */
  private final Calendar validToStart;

  /**
   * Create an empty validity filter.
   */
  protected ValidityFilter() {
    // All four bounds are null, giving an empty filter; this form is reachable only from
    // subclasses.
    this.validFromStart = null;
    this.validFromEnd = null;
    this.validToStart = null;
    this.validToEnd = null;
  }

  /**
   * Create a validity filter with the extrem values.
   * 
   * @param validFromStart
   *          The range for valid from start. May be null.
   * @param validFromEnd
   *          The range for valid from end. May be null.
   * @param validToStart
   *          The range for valid to start. May be null.
   * @param validToEnd
   *          The range for valid to end. May be null.
   */
  public ValidityFilter(final Calendar validFromStart, final Calendar validFromEnd,
      final Calendar validToStart, final Calendar validToEnd) {
    // The calendars are stored as given, not copied, so later changes made by the caller show
    // through the getters. No check is made that a start bound precedes its end bound.
    this.validFromStart = validFromStart;
    this.validFromEnd = validFromEnd;
    this.validToStart = validToStart;
    this.validToEnd = validToEnd;
  }

  public Calendar getValidFromEnd() {
    return this.validFromEnd;
  }

  public Calendar getValidFromStart() {
    return this.validFromStart;
  }

  public Calendar getValidToEnd() {
    return this.validToEnd;
  }

  public Calendar getValidToStart() {
    return this.validToStart;
  }

}
