package org.everit.util.jpa.predicate;

import java.util.Arrays;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

import org.everit.util.core.validation.ValidationUtil;

/**
 * <code>PredicateBuilder</code> helps with creating predicates.
 *
 */
public class PredicateBuilder {

  private final CriteriaBuilder cb;

  public PredicateBuilder(final CriteriaBuilder cb) {
    ValidationUtil.isNotNull(cb, "CriteriaBuilder cannot be null");
    this.cb = cb;
  }

  /**
   * Combine predicates with a logical operand.
   * 
   * @param logicalOp
   *          A logical operand.
   * @param predicate
   *          The predicates to combine.
   * @return Predicate.
   */
  public Predicate build(final LogicalOp logicalOp, final Predicate... predicate) {
    ValidationUtil.isNotNull(logicalOp, "LogicalOp logicalOp cannot be null");
    ValidationUtil.isNotNull(predicate, "Predicate... predicate cannot be null");
    // A single predicate is accepted; a null or empty array is rejected before combining.
    ValidationUtil.isNotEmpty(Arrays.asList(predicate), "Predicate... predicate cannot be empty");
    if (LogicalOp.AND.equals(logicalOp)) {
      return cb.and(predicate);
    } else if (LogicalOp.OR.equals(logicalOp)) {
      return cb.or(predicate);
    } else {
      // Reachable only if LogicalOp gains a constant that is not handled above.
      throw new IllegalArgumentException("Unknown LogicalOp " + logicalOp.toString());
    }
  }

  /**
   * Build a predicate with two parametres.
   * 
   * @param numberOp
   *          A number operand.
   * @param x
   *          The left part of the predicate.
   * @param y
   *          The right part of the predicate.
   * @param returnIfYNull
   *          If y is null, return a conjunction (true) or a disjunction (false).
   * @return Predicate.
   */
  public Predicate build(final NumberOp numberOp, final Expression<? extends Number> x,
      final Number y, final boolean returnIfYNull) {
    ValidationUtil.isNotNull(numberOp, "NumberOp numberOp cannot be null");
    ValidationUtil.isNotNull(x, "Expression x cannot be null");
    // A null y is checked before the operator. A conjunction is always true, so the condition
    // drops out of an AND; a disjunction is always false, so no rows match.
    if (null == y) {
      return returnIfYNull ? cb.conjunction() : cb.disjunction();
    }
    if (NumberOp.GE.equals(numberOp)) {
      return cb.ge(x, y);
    } else if (NumberOp.GT.equals(numberOp)) {
      return cb.gt(x, y);
    } else if (NumberOp.LE.equals(numberOp)) {
      return cb.le(x, y);
    } else if (NumberOp.LT.equals(numberOp)) {
      return cb.lt(x, y);
    } else {
      // Reachable only if NumberOp gains a constant that is not handled above.
      throw new IllegalArgumentException("Unknown NumberOp " + numberOp.toString());
    }
  }

  /**
   * Build a predicate with two parameters.
   * 
   * @param objectOp
   *          An object operand.
   * @param x
   *          The left part of the predicate.
   * @param y
   *          The right part of the predicate.
   * @param returnIfYNull
   *          If y is null, return a conjunction (true) or a disjunction (false).
   * @return Predicate.
   */
  public <Y extends Comparable<? super Y>> Predicate build(final ObjectOp objectOp,
      final Expression<Y> x, final Y y, final boolean returnIfYNull) {
    ValidationUtil.isNotNull(objectOp, "ObjectOp objectOp cannot be null");
    ValidationUtil.isNotNull(x, "Expression x cannot be null");
    // As with numbers, a null y short-circuits: passing true leaves the row set unrestricted,
    // passing false matches nothing.
    if (null == y) {
      return returnIfYNull ? cb.conjunction() : cb.disjunction();
    }
    if (ObjectOp.EQ.equals(objectOp)) {
      return cb.equal(x, y);
    } else if (ObjectOp.NE.equals(objectOp)) {
      return cb.notEqual(x, y);
    } else if (ObjectOp.GE.equals(objectOp)) {
      return cb.greaterThanOrEqualTo(x, y);
    } else if (ObjectOp.GT.equals(objectOp)) {
      return cb.greaterThan(x, y);
    } else if (ObjectOp.LE.equals(objectOp)) {
      return cb.lessThanOrEqualTo(x, y);
    } else if (ObjectOp.LT.equals(objectOp)) {
      return cb.lessThan(x, y);
    } else {
      // Reachable only if ObjectOp gains a constant that is not handled above.
      throw new IllegalArgumentException("Unknown ObjectOp " + objectOp.toString());
    }
  }

  /**
   * Create predicate using <code>LIKE</code> or <code>NOT LIKE</code> operator.
   * 
   * @param stringOp
   *          A string operand.
   * @param x
   *          The left part of the predicate.
   * @param pattern
   *          The right part of the predicate.
   * @param emptyIfNull
   *          If pattern is null or empty, return a conjunction (true) or a disjunction (false).
   * @return A predicate.
   */
  public Predicate build(final StringOp stringOp, final Expression<String> x,
      final String pattern, final boolean emptyIfNull) {
    ValidationUtil.isNotNull(stringOp, "StringOp stringOp cannot be null");
    ValidationUtil.isNotNull(x, "Expression x cannot be null");
    // An empty pattern is treated like null, so "" never becomes a LIKE '' that matches only empty
    // strings.
    if ((null == pattern) || pattern.isEmpty()) {
      return (emptyIfNull ? cb.conjunction() : cb.disjunction());
    }
    // The pattern is passed unchanged: callers supply their own '%' and '_' wildcards, and nothing
    // is escaped.
    if (StringOp.LIKE.equals(stringOp)) {
      return cb.like(x, pattern);
    } else if (StringOp.NOT_LIKE.equals(stringOp)) {
      return cb.notLike(x, pattern);
    } else {
      throw new IllegalArgumentException("Unknown StringOp " + stringOp.toString());
    }
  }
}
