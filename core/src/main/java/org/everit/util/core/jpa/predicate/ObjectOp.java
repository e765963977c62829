package org.everit.util.core.jpa.predicate;

/**
 * Object operations for JPA {@link Predicate} creation with the {@link PredicateBuilder}.
 */
public enum ObjectOp {
  /**
   * Every constant, even EQ and NE, needs a Comparable value type.
   */
  EQ,
  NE,
  LT,
  GT,
  LE,
  GE;
}
