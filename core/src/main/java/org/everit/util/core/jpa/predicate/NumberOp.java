package org.everit.util.core.jpa.predicate;

/**
 * Number operations for JPA {@link Predicate} creation with the {@link PredicateBuilder}.
 */
public enum NumberOp {
  /**
   * Only ordering comparisons; equality tests are offered by ObjectOp instead.
   */
  LT,
  GT,
  LE,
  GE;
}
