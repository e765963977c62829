package org.everit.util.core.jpa.predicate;

/**
 * Logical operations for JPA {@link Predicate} creation with the {@link PredicateBuilder}.
 */
public enum LogicalOp {
  /**
   * AND maps to CriteriaBuilder.and and OR to CriteriaBuilder.or.
   */
  AND,
  OR;
}
