package org.everit.util.jpa.predicate;

/**
 * A logical operand enum.
 *
 */
public enum LogicalOp {
  /**
   * Chooses between and/or combination in PredicateBuilder.build.
   */
  AND, OR
}
