package org.everit.util.core.paging;

import org.everit.util.core.validation.ValidationUtil;

/**
 * A Range to provide logical range input and the shift capability.
 */
public class Range {

  private static final String FIRST_RESULT_LABEL = "firstResult";

  private static final String MAX_RESULTS_LABEL = "maxResults";

  private static final Long FIRST_RESULT_LIMIT = -1l;

  private static final Long MAX_RESULTS_LIMIT = 0l;

  private final long firstResult;

  private final Long maxResults;

  public Range(final long firstResult) {
    this(firstResult, null);
  }

  public Range(final long firstResult, final Long maxResults) {

    ValidationUtil.isGreaterThan(firstResult, FIRST_RESULT_LIMIT, FIRST_RESULT_LABEL);

    // A null maxResults skips this check.
    if (maxResults != null) {
      ValidationUtil.isGreaterThan(maxResults, MAX_RESULTS_LIMIT, MAX_RESULTS_LABEL);
    }

    this.firstResult = firstResult;

    this.maxResults = maxResults;

  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match, so a PagedRange never equals a Range with the same values.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Range other = (Range) obj;
    if (firstResult != other.firstResult) {
      return false;
    }
    if (maxResults == null) {
      if (other.maxResults != null) {
        return false;
      }
    } else if (!maxResults.equals(other.maxResults)) {
      return false;
    }
    return true;
  }

  public long getFirstResult() {
    return firstResult;
  }

  public Long getMaxResults() {
    return maxResults;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (int) (firstResult ^ (firstResult >>> 32));
    result = prime * result + ((maxResults == null) ? 0 : maxResults.hashCode());
    return result;
  }

  /**
   * Creates a new Range instance and returns it. Depending on the numberOfAllElements it shifts the
   * position if necessary.
   *
   * @param numberOfAllElements
   *          The number of the elements in a list (all pages).
   * @return a new instance of a range or itself if the firstResult is lower than the
   *         numberOfAllElements.
   */
  public Range shiftIfNecessary(final long numberOfAllElements) {
    // An empty list always restarts at 0 and keeps the page size.
    if (numberOfAllElements == 0) {
      return new Range(0, maxResults);
    }
    // A start inside the list needs no shift, so the same instance comes back.
    if (firstResult < numberOfAllElements) {
      return this;
    }

    // Without maxResults, an out-of-range start falls back to 0.
    long newFirstResult = 0;

    if (maxResults != null) {
      // Start of the last page: 25 elements with page size 10 give 20, while 30 elements give 30,
      // which is corrected below to 20.
      newFirstResult = (numberOfAllElements / maxResults) * maxResults;
      // The computed page would start after the last element, so step back one page
      if (newFirstResult == numberOfAllElements) {
        newFirstResult -= maxResults;
      }
    }
    return new Range(newFirstResult, maxResults);
  }

}
