package org.everit.util.jpa.predicate;

/**
 * A number operand enum.
 *
 */
public enum NumberOp {
  /**
   * No equality operators here; numeric equality goes through ObjectOp.
   */
  LT, GT, LE, GE
}
