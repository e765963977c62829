package org.everit.util.jpa;

import javax.persistence.TypedQuery;

import org.everit.util.core.paging.Range;

/**
 * JPA utilities.
 *
 */
public final class JpaUtil {

  /**
   * Set First Result and Max Result values to <code>TypedQuery<T></code> instance 
   * according to <code>range</code> object. 
   * 
   * @param query TypedQuery instance.
   * @param range Range instance.
   * @return TypedQuery instance.
   */
  public static <T> TypedQuery<T> addRange(final TypedQuery<T> query, final Range range) {
    // A null range leaves the query untouched.
    if (range != null) {
      query.setFirstResult((int) range.getFirstResult());
      // With no max results the query's existing limit is kept; firstResult is still applied.
      if (range.getMaxResults() != null) {
        query.setMaxResults(range.getMaxResults().intValue());
      }
    }
    // The same instance is returned so calls can be chained.
    return query;
  }

  /**
   * Creates a new JpaUtil object with private modifier.
   */
  private JpaUtil() {
  }
}
