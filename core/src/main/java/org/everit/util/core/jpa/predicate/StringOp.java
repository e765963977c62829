package org.everit.util.core.jpa.predicate;

/**
 * String operations for JPA {@link Predicate} creation with the {@link PredicateBuilder}.
 */
public enum StringOp {
  /**
   * The pattern goes to like or notLike unchanged, so SQL wildcards apply.
   */
  LIKE,
  NOT_LIKE;
}
