package org.everit.util.jpa.predicate;

/**
 * A object operand enum.
 *
 */
public enum ObjectOp {
  /**
   * Ordering operators work only on Comparable values, as PredicateBuilder.build requires.
   */
  EQ, NE, LT, GT, LE, GE

}
