package org.everit.util.jpa.predicate;

/**
 * A string operand enum.
 *
 */
public enum StringOp {

  /**
   * Selects between like and notLike in PredicateBuilder.build.
   */
  LIKE, NOT_LIKE

}
