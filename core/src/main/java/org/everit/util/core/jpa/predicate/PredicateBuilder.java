package org.everit.util.core.jpa.predicate;

import java.util.Arrays;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

import org.everit.serviceutil.api.exception.Param;
import org.everit.util.core.filter.Interval;
import org.everit.util.core.validation.ErrorCode;
import org.everit.util.core.validation.ValidationException;
import org.everit.util.core.validation.ValidationUtil;

/**
 * Utility methods for JPA {@link Predicate} creation.
 */
public class PredicateBuilder {

  /**
   * Parameter name for {@link StringOp}.
   */
  private static final String STRING_OP_LABEL = "stringOp",

  /**
   * Parameter name for {@link ObjectOp}.
   */
  OBJECT_OP_LABEL = "objectOp",

  /**
   * Parameter name for expression parameters.
   */
  EXPRESSION_LABEL = "expression",

  /**
   * Parameter name for {@link NumberOp}.
   */
  NUMBER_OP_LABEL = "numberOp",

  /**
   * Parameter name for {@link Predicate} parameters.
   */
  PREDICATE_LABEL = "predicate",

  /**
   * Parameter name for {@link LogicalOp}.
   */
  LOGICAL_OP_LABEL = "logicalOp",

  /**
   * Parameter name for {@link CriteriaBuilder} parameters.
   */
  CRITERIA_BUILDER_LABEL = "criteriaBuilder"

  ,

  /**
   * Parameter name for {@link Interval} parameters.
   */
  INTERVAL_LABEL = "interval";

  /**
   * Set once in the constructor and never null; every predicate is created through it.
   */
  private final CriteriaBuilder cb;

  /**
   * Constructor.
   *
   * @param criteriaBuilder
   *          A {@link CriteriaBuilder} instance. Can't be <code>null</code>.
   */
  public PredicateBuilder(final CriteriaBuilder criteriaBuilder) {
    // Fails here, at construction, rather than at the first build call.
    ValidationUtil.isNotNull(criteriaBuilder, CRITERIA_BUILDER_LABEL);
    cb = criteriaBuilder;
  }

  /**
   * Builds a {@link Predicate} for a lower and/or a higher bound.
   *
   * @param expression
   *          The {@link Expression} instance. Can't be <code>null</code>.
   * @param interval
   *          The {@link Interval} instance. Can't be <code>null</code>
   * @param <T>
   *          The type of the bounds of the interval and the parameter of expression.
   * @return The built {@link Predicate}.
   */
  public <T extends Comparable<T>> Predicate build(final Expression<T> expression,
      final Interval<T> interval) {
    // Both arguments are checked before any predicate is created.
    ValidationUtil.isNotNull(expression, EXPRESSION_LABEL);
    ValidationUtil.isNotNull(interval, INTERVAL_LABEL);

    // Starts from an always-true predicate so each present bound can be ANDed on; an interval
    // without bounds matches every row. Example: lower 5 exclusive, higher 10 inclusive gives true
    // AND x > 5 AND x <= 10.
    Predicate pred = cb.isTrue(cb.literal(Boolean.TRUE));

    // A null bound means unbounded on that side, and its inclusive flag is then ignored.
    if (interval.getLowerBound() != null) {
      if (interval.isLowerInclusive()) {
        pred =
            cb.and(pred, cb.greaterThanOrEqualTo(expression, interval.getLowerBound()));
      } else {
        pred = cb.and(pred, cb.greaterThan(expression, interval.getLowerBound()));
      }
    }

    if (interval.getHigherBound() != null) {
      if (interval.isHigherInclusive()) {
        pred = cb.and(pred, cb.lessThanOrEqualTo(expression, interval.getHigherBound()));
      } else {
        pred = cb.and(pred, cb.lessThan(expression, interval.getHigherBound()));
      }
    }

    return pred;
  }

  /**
   * Builds {@link Predicate} according to the parameters. with {@link LogicalOp}.
   *
   * @param logicalOp
   *          The operation constant. Can't be <code>null</code>.
   * @param predicate
   *          The {@link Predicate}s that will be combined. Can't be <code>null</code>.
   * @return The built {@link Predicate}.
   */
  public Predicate build(final LogicalOp logicalOp, final Predicate... predicate) {
    ValidationUtil.isNotNull(logicalOp, LOGICAL_OP_LABEL);
    ValidationUtil.isNotNull(predicate, PREDICATE_LABEL);
    // An empty array is rejected instead of yielding the always-true result of cb.and() or the
    // always-false result of cb.or().
    ValidationUtil.isNotEmpty(Arrays.asList(predicate), PREDICATE_LABEL);

    if (LogicalOp.AND.equals(logicalOp)) {
      return cb.and(predicate);
    } else if (LogicalOp.OR.equals(logicalOp)) {
      return cb.or(predicate);
    }
    // Reached only if LogicalOp gains a constant without a branch above.
    throw new ValidationException(ErrorCode.UNSUPPORTED_VALUE, new Param(logicalOp));
  }

  /**
   * Builds a {@link Predicate} from a {@link Number} value.
   *
   * @param numberOp
   *          {@link NumberOp} instance. Can't be <code>null</code>.
   * @param expression
   *          The {@link Expression} instance. Can't be <code>null</code>
   * @param number
   *          The {@link Number} instance that will be compared with expression. If <code>null</code>
   *          then it will build only
   *          {@link CriteriaBuilder#disjunction()} or {@link CriteriaBuilder#conjunction()}
   *          depending on
   *          returnIfYNull parameter.
   * @param returnIfYNull
   *          If <code>number</code> is <code>null</code>then if true this method will return with
   *          {@link CriteriaBuilder#conjunction()} else will return with
   *          {@link CriteriaBuilder#disjunction}}.
   * @return The built {@link Predicate}.
   */
  public Predicate build(final NumberOp numberOp, final Expression<? extends Number> expression,
      final Number number, final boolean returnIfYNull) {
    ValidationUtil.isNotNull(numberOp, NUMBER_OP_LABEL);
    ValidationUtil.isNotNull(expression, EXPRESSION_LABEL);

    // A null operand gives a constant predicate instead of a comparison, so an optional filter can
    // be passed as is: true keeps every row, false keeps none.
    if (null == number) {
      return returnIfYNull ? cb.conjunction() : cb.disjunction();
    }
    // The Number-typed ge, gt, le and lt are used, so no Comparable bound is needed on the operand
    // types.
    if (NumberOp.GE.equals(numberOp)) {
      return cb.ge(expression, number);
    } else if (NumberOp.GT.equals(numberOp)) {
      return cb.gt(expression, number);
    } else if (NumberOp.LE.equals(numberOp)) {
      return cb.le(expression, number);
    } else if (NumberOp.LT.equals(numberOp)) {
      return cb.lt(expression, number);
    }
    // Reached only if NumberOp gains a constant without a branch above.
    throw new ValidationException(ErrorCode.UNSUPPORTED_VALUE, new Param(numberOp));
  }

  /**
   * Builds a {@link Predicate} from an {@link Object} value.
   *
   * @param objectOp
   *          {@link ObjectOp} instance. Can't be <code>null</code>.
   * @param expression
   *          The {@link Expression} instance. Can't be <code>null</code>
   * @param y
   *          The {@link Comparable} instance that will be compared with expression. If
   *          <code>null</code> then it will build only
   *          {@link CriteriaBuilder#disjunction()} or {@link CriteriaBuilder#conjunction()}
   *          depending on
   *          returnIfYNull parameter.
   * @param returnIfYNull
   *          If <code>y</code> is <code>null</code>then if true this method will return with
   *          {@link CriteriaBuilder#conjunction()} else will return with
   *          {@link CriteriaBuilder#disjunction}}.
   * @return The built {@link Predicate}.
   */
  public <Y extends Comparable<? super Y>> Predicate build(final ObjectOp objectOp,
      final Expression<Y> expression, final Y y, final boolean returnIfYNull) {
    ValidationUtil.isNotNull(objectOp, OBJECT_OP_LABEL);
    ValidationUtil.isNotNull(expression, EXPRESSION_LABEL);

    // Same null rule as for numbers: conjunction keeps every row, disjunction keeps none.
    if (null == y) {
      return returnIfYNull ? cb.conjunction() : cb.disjunction();
    }

    if (ObjectOp.EQ.equals(objectOp)) {
      // y is non-null here; rows whose column is SQL NULL match neither EQ nor NE.
      return cb.equal(expression, y);
    } else if (ObjectOp.NE.equals(objectOp)) {
      return cb.notEqual(expression, y);
    } else if (ObjectOp.GE.equals(objectOp)) {
      return cb.greaterThanOrEqualTo(expression, y);
    } else if (ObjectOp.GT.equals(objectOp)) {
      return cb.greaterThan(expression, y);
    } else if (ObjectOp.LE.equals(objectOp)) {
      return cb.lessThanOrEqualTo(expression, y);
    } else if (ObjectOp.LT.equals(objectOp)) {
      return cb.lessThan(expression, y);
    }

    // Reached only if ObjectOp gains a constant without a branch above.
    throw new ValidationException(ErrorCode.UNSUPPORTED_VALUE, new Param(objectOp));
  }

  /**
   * Builds a {@link Predicate} from a {@link String} pattern value.
   *
   * @param stringOp
   *          {@link StringOp} instance. Can't be <code>null</code>.
   * @param expression
   *          The {@link Expression} instance. Can't be <code>null</code>
   * @param pattern
   *          The pattern to match. If <code>null</code> or empty then it will build only
   *          {@link CriteriaBuilder#disjunction()} or {@link CriteriaBuilder#conjunction()} depending
   *          on
   *          returnIfPatternNullOrEmpty parameter.
   * @param returnIfPatternNullOrEmpty
   *          If <code>pattern</code> is <code>null</code> or empty then if true this method will
   *          return with {@link CriteriaBuilder#conjunction()} else will return with
   *          {@link CriteriaBuilder#disjunction()}. Ignored if pattern is not <code>null</code>
   *          not empty.
   * @return The built {@link Predicate}.
   */
  public Predicate build(
      final StringOp stringOp,
      final Expression<String> expression, final String pattern,
      final boolean returnIfPatternNullOrEmpty) {
    ValidationUtil.isNotNull(stringOp, STRING_OP_LABEL);
    ValidationUtil.isNotNull(expression, EXPRESSION_LABEL);

    // An empty pattern counts as absent, like null, rather than matching only empty strings.
    if (null == pattern || pattern.isEmpty()) {
      return returnIfPatternNullOrEmpty ? cb.conjunction() : cb.disjunction();
    }

    if (StringOp.LIKE.equals(stringOp)) {
      // The pattern is used as given: callers supply the % and _ wildcards, and no escape
      // character is set.
      return cb.like(expression, pattern);
    } else if (StringOp.NOT_LIKE.equals(stringOp)) {
      return cb.notLike(expression, pattern);
    }

    // Reached only if StringOp gains a constant without a branch above.
    throw new ValidationException(ErrorCode.UNSUPPORTED_VALUE, new Param(stringOp));
  }

}
