/*
 * Wraps a JPA CriteriaBuilder and forwards every call to it. The exception is the comparison,
 * equality, between, like and not like overloads that take plain Java values: they first test
 * those values, and on a null (or, for like, an empty or listed pattern) return an always-true
 * predicate instead of a restriction. Each such call therefore yields either a real restriction or
 * a neutral one, so a caller building a where clause from optional filter values can AND them all
 * without its own null checks. The only state is the delegate builder, set once in the
 * constructor, so its methods can be called in any order.
 */
package org.everit.util.core.jpa;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.persistence.Tuple;
import javax.persistence.criteria.CompoundSelection;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.ParameterExpression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;
import javax.persistence.criteria.Subquery;

import org.everit.util.core.filter.Interval;

/**
 * Simple implementation of SkipperCriteriaBuilder. The method {@link #between(Expression, Interval)} collapses if the
 * interval is null, and each of its bounds collapses if that bound is null. The method
 * {@link #between(Expression, Comparable, Comparable)} collapses if any of its bounds is null. The comparison and
 * equality methods that take a plain value collapse if that value is null. The methods that take only expressions
 * behave the same way as the standard implementation. The methods {@link #like(Expression, String)},
 * {@link #like(Expression, String, char)} and {@link #like(Expression, String, Expression)} collapse if the argument
 * pattern is null, empty or one of the empty or null like patterns. All the not like predicates collapse if the
 * pattern is null. Every predicate that collapses will return a placeholder always true predicate.
 *
 */
public class SkipperCriteriaBuilderImpl implements SkipperCriteriaBuilder {

  /**
   * Final and never reassigned, so one wrapper stays bound to a single delegate for its lifetime;
   * the placeholder predicate's literal and isTrue also come from this builder, so placeholders
   * belong to the same provider as every other returned object.
   */
  private final CriteriaBuilder cb;

  /**
   * Stores the given builder as is; nothing checks it for null, so a null delegate only surfaces
   * as a NullPointerException on the first forwarded call.
   */
  public SkipperCriteriaBuilderImpl(final CriteriaBuilder cb) {
    this.cb = cb;
  }

  @Override
  public <N extends Number> Expression<N> abs(final Expression<N> x) {
    return cb.abs(x);
  }

  @Override
  public <Y> Expression<Y> all(final Subquery<Y> subquery) {
    return cb.all(subquery);
  }

  @Override
  public Predicate and(final Expression<Boolean> x, final Expression<Boolean> y) {
    // Placeholders passed here count as true conditions, so and(placeholder, p) restricts exactly
    // as p alone does; this is what lets collapsed and real filters be combined without telling
    // them apart.
    return cb.and(x, y);
  }

  @Override
  public Predicate and(final Predicate... restrictions) {
    // Same neutral effect for the varargs form: and(p1, placeholder, p2) behaves as p1 AND p2.
    return cb.and(restrictions);
  }

  @Override
  public <Y> Expression<Y> any(final Subquery<Y> subquery) {
    return cb.any(subquery);
  }

  @Override
  public CompoundSelection<Object[]> array(final Selection<?>... selections) {
    return cb.array(selections);
  }

  @Override
  public Order asc(final Expression<?> x) {
    return cb.asc(x);
  }

  @Override
  public <N extends Number> Expression<Double> avg(final Expression<N> x) {
    return cb.avg(x);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate between(final Expression<? extends Y> v,
      final Expression<? extends Y> x, final Expression<? extends Y> y) {
    // Expression bounds are forwarded without any null test; only the value and Interval overloads
    // can collapse.
    return cb.between(v, x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate between(final Expression<? extends Y> v,
      final Interval<? extends Y> x) {
    // A null interval drops the whole range test; a non-null interval is split below into two
    // one-sided comparisons that can each collapse on their own.
    if (x == null) {
      return getPlaceholderForNullParameter();
    }
    // Calls this class's own comparison overloads, not the delegate's, so a null lower bound
    // yields the placeholder. For example an exclusive lower bound 5 with an inclusive higher
    // bound 10 gives v > 5 AND v <= 10, while a null lower bound with the same upper gives TRUE
    // AND v <= 10.
    Predicate lowerPred = null;
    if (x.isLowerInclusive()) {
      lowerPred = greaterThanOrEqualTo(v, x.getLowerBound());
    } else {
      lowerPred = greaterThan(v, x.getLowerBound());
    }
    // The higher side follows the same rule, so an interval with both bounds null becomes TRUE AND
    // TRUE and matches every row.
    Predicate higherPred = null;
    if (x.isHigherInclusive()) {
      higherPred = lessThanOrEqualTo(v, x.getHigherBound());
    } else {
      higherPred = lessThan(v, x.getHigherBound());
    }
    // Combined with the delegate's and, which treats a placeholder like any other predicate.
    return cb.and(lowerPred, higherPred);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate between(final Expression<? extends Y> v, final Y x, final Y y) {
    // Unlike the Interval overload, one null bound discards both sides: between(v, 5, null)
    // returns the placeholder, not v >= 5, so a one-sided range needs the Interval form.
    if (x == null || y == null) {
      return getPlaceholderForNullParameter();
    }

    return cb.between(v, x, y);
  }

  @Override
  public <T> CriteriaBuilder.Coalesce<T> coalesce() {
    return cb.coalesce();
  }

  @Override
  public <Y> Expression<Y> coalesce(final Expression<? extends Y> x, final Expression<? extends Y> y) {
    return cb.coalesce(x, y);
  }

  @Override
  public <Y> Expression<Y> coalesce(final Expression<? extends Y> x, final Y y) {
    // The value argument gets no null skipping here, unlike the comparison methods; whatever y is
    // reaches the delegate unchanged.
    return cb.coalesce(x, y);
  }

  @Override
  public Expression<String> concat(final Expression<String> x, final Expression<String> y) {
    return cb.concat(x, y);
  }

  @Override
  public Expression<String> concat(final Expression<String> x, final String y) {
    return cb.concat(x, y);
  }

  @Override
  public Expression<String> concat(final String x, final Expression<String> y) {
    return cb.concat(x, y);
  }

  @Override
  public Predicate conjunction() {
    // This is the delegate's own empty conjunction; the placeholder is built differently, as
    // isTrue over a TRUE literal.
    return cb.conjunction();
  }

  @Override
  public <Y> CompoundSelection<Y> construct(final Class<Y> resultClass, final Selection<?>... selections) {
    return cb.construct(resultClass, selections);
  }

  @Override
  public Expression<Long> count(final Expression<?> x) {
    return cb.count(x);
  }

  @Override
  public Expression<Long> countDistinct(final Expression<?> x) {
    return cb.countDistinct(x);
  }

  @Override
  public CriteriaQuery<Object> createQuery() {
    return cb.createQuery();
  }

  @Override
  public <T> CriteriaQuery<T> createQuery(final Class<T> resultClass) {
    return cb.createQuery(resultClass);
  }

  @Override
  public CriteriaQuery<Tuple> createTupleQuery() {
    return cb.createTupleQuery();
  }

  @Override
  public Expression<Date> currentDate() {
    return cb.currentDate();
  }

  @Override
  public Expression<Time> currentTime() {
    return cb.currentTime();
  }

  @Override
  public Expression<Timestamp> currentTimestamp() {
    return cb.currentTimestamp();
  }

  @Override
  public Order desc(final Expression<?> x) {
    return cb.desc(x);
  }

  @Override
  public <N extends Number> Expression<N> diff(final Expression<? extends N> x, final Expression<? extends N> y) {
    return cb.diff(x, y);
  }

  @Override
  public <N extends Number> Expression<N> diff(final Expression<? extends N> x, final N y) {
    return cb.diff(x, y);
  }

  @Override
  public <N extends Number> Expression<N> diff(final N x, final Expression<? extends N> y) {
    return cb.diff(x, y);
  }

  @Override
  public Predicate disjunction() {
    return cb.disjunction();
  }

  @Override
  public Predicate equal(final Expression<?> x, final Expression<?> y) {
    return cb.equal(x, y);
  }

  /**
   * A null value removes the filter rather than testing for null columns, so equal(x, null)
   * matches every row; use isNull to select rows whose column is null.
   */
  @Override
  public Predicate equal(final Expression<?> x, final Object y) {
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.equal(x, y);
  }

  @Override
  public Predicate exists(final Subquery<?> subquery) {
    return cb.exists(subquery);
  }

  @Override
  public <T> Expression<T> function(final String name, final Class<T> type, final Expression<?>... args) {
    return cb.function(name, type, args);
  }

  @Override
  public Predicate ge(final Expression<? extends Number> x, final Expression<? extends Number> y) {
    return cb.ge(x, y);
  }

  /**
   * The Number-typed variants follow the same null rule as the Comparable overloads, while the
   * expression-only ge above forwards unchanged.
   */
  @Override
  public Predicate ge(final Expression<? extends Number> x, final Number y) {
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.ge(x, y);
  }

  /**
   * {@inheritDoc}.
   *
   * Currently the implementation returns a predicate that returns true always.
   */
  @Override
  public Predicate getPlaceholderForNullParameter() {
    // Builds a new predicate on every call by applying isTrue to a TRUE literal. Inside an AND
    // chain it changes nothing, but wrapped in not it becomes false for every row, and inside an
    // OR it makes the whole disjunction true.
    return cb.isTrue(cb.literal(Boolean.TRUE));
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate greaterThan(final Expression<? extends Y> x,
      final Expression<? extends Y> y) {
    return cb.greaterThan(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate greaterThan(final Expression<? extends Y> x, final Y y) {
    // A null value returns the placeholder; between with an Interval relies on this to skip a
    // missing exclusive lower bound.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.greaterThan(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate greaterThanOrEqualTo(final Expression<? extends Y> x,
      final Expression<? extends Y> y) {
    return cb.greaterThanOrEqualTo(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate greaterThanOrEqualTo(final Expression<? extends Y> x, final Y y) {
    // Also reached from between with an Interval for an inclusive lower bound, where a null bound
    // collapses through this check.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.greaterThanOrEqualTo(x, y);
  }

  @Override
  public <X extends Comparable<? super X>> Expression<X> greatest(final Expression<X> x) {
    return cb.greatest(x);
  }

  @Override
  public Predicate gt(final Expression<? extends Number> x, final Expression<? extends Number> y) {
    return cb.gt(x, y);
  }

  @Override
  public Predicate gt(final Expression<? extends Number> x, final Number y) {
    // Same null collapse as ge, for the strict comparison.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.gt(x, y);
  }

  @Override
  public <T> CriteriaBuilder.In<T> in(final Expression<? extends T> expression) {
    // The returned In builder is the delegate's, so values later added to it get none of this
    // class's null skipping.
    return cb.in(expression);
  }

  @Override
  public <C extends Collection<?>> Predicate isEmpty(final Expression<C> collection) {
    return cb.isEmpty(collection);
  }

  @Override
  public Predicate isFalse(final Expression<Boolean> x) {
    return cb.isFalse(x);
  }

  @Override
  public <E, C extends Collection<E>> Predicate isMember(final E elem, final Expression<C> collection) {
    // The element value is forwarded without a null test, unlike the comparison overloads.
    return cb.isMember(elem, collection);
  }

  @Override
  public <E, C extends Collection<E>> Predicate isMember(final Expression<E> elem, final Expression<C> collection) {
    return cb.isMember(elem, collection);
  }

  @Override
  public <C extends Collection<?>> Predicate isNotEmpty(final Expression<C> collection) {
    return cb.isNotEmpty(collection);
  }

  @Override
  public <E, C extends Collection<E>> Predicate isNotMember(final E elem, final Expression<C> collection) {
    return cb.isNotMember(elem, collection);
  }

  @Override
  public <E, C extends Collection<E>> Predicate isNotMember(final Expression<E> elem, final Expression<C> collection) {
    return cb.isNotMember(elem, collection);
  }

  @Override
  public Predicate isNotNull(final Expression<?> x) {
    return cb.isNotNull(x);
  }

  @Override
  public Predicate isNull(final Expression<?> x) {
    return cb.isNull(x);
  }

  @Override
  public Predicate isTrue(final Expression<Boolean> x) {
    return cb.isTrue(x);
  }

  @Override
  public <K, M extends Map<K, ?>> Expression<Set<K>> keys(final M map) {
    return cb.keys(map);
  }

  @Override
  public Predicate le(final Expression<? extends Number> x, final Expression<? extends Number> y) {
    return cb.le(x, y);
  }

  @Override
  public Predicate le(final Expression<? extends Number> x, final Number y) {
    // Null collapse as in ge; a null y never reaches the delegate.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.le(x, y);
  }

  @Override
  public <X extends Comparable<? super X>> Expression<X> least(final Expression<X> x) {
    return cb.least(x);
  }

  @Override
  public Expression<Integer> length(final Expression<String> x) {
    return cb.length(x);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate lessThan(final Expression<? extends Y> x,
      final Expression<? extends Y> y) {
    return cb.lessThan(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate lessThan(final Expression<? extends Y> x, final Y y) {
    // Used by between with an Interval for an exclusive higher bound; a null value here drops only
    // that side of the range.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.lessThan(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate lessThanOrEqualTo(final Expression<? extends Y> x,
      final Expression<? extends Y> y) {
    return cb.lessThanOrEqualTo(x, y);
  }

  @Override
  public <Y extends Comparable<? super Y>> Predicate lessThanOrEqualTo(final Expression<? extends Y> x, final Y y) {
    // Used by between with an Interval for an inclusive higher bound, with the same one-sided
    // collapse on null.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.lessThanOrEqualTo(x, y);
  }

  @Override
  public Predicate like(final Expression<String> x, final Expression<String> pattern) {
    // Expression patterns are forwarded unchecked; their value is not examined, so none of the
    // string-pattern collapse rules apply.
    return cb.like(x, pattern);
  }

  @Override
  public Predicate like(final Expression<String> x, final Expression<String> pattern, final char escapeChar) {
    return cb.like(x, pattern, escapeChar);
  }

  @Override
  public Predicate like(final Expression<String> x, final Expression<String> pattern,
      final Expression<Character> escapeChar) {
    return cb.like(x, pattern, escapeChar);
  }

  /**
   * Work as standard but returns a placeholder if the pattern is null, empty or one of the empty or null like
   * patterns.
   */
  @Override
  public Predicate like(final Expression<String> x, final String pattern) {
    // Besides null and the empty string, the pattern is compared with two entries of
    // EMPTY_LIKE_PATTERNS and three of NULL_LIKE_PATTERNS, constants reached through the
    // implemented interface. A match gives the placeholder, so like(name, null) adds no
    // restriction; any other pattern, wildcards included, goes to the delegate as is. The three
    // like overloads each repeat this condition, so a change to the collapsing patterns must be
    // made in all of them.
    if (pattern == null || pattern.isEmpty()
        || EMPTY_LIKE_PATTERNS[0].equals(pattern) || EMPTY_LIKE_PATTERNS[1].equals(pattern)
        || NULL_LIKE_PATTERNS[0].equals(pattern)
        || NULL_LIKE_PATTERNS[1].equals(pattern) || NULL_LIKE_PATTERNS[2].equals(pattern)) {
      return getPlaceholderForNullParameter();
    }

    return cb.like(x, pattern);
  }

  /**
   * Work as standard but returns a placeholder if the pattern is null, empty or one of the empty or null like
   * patterns.
   */
  @Override
  public Predicate like(final Expression<String> x, final String pattern, final char escapeChar) {
    // Same collapse test as the two-argument form; the escape character plays no part in deciding
    // whether to collapse.
    if (pattern == null || pattern.isEmpty()
        || EMPTY_LIKE_PATTERNS[0].equals(pattern) || EMPTY_LIKE_PATTERNS[1].equals(pattern)
        || NULL_LIKE_PATTERNS[0].equals(pattern)
        || NULL_LIKE_PATTERNS[1].equals(pattern) || NULL_LIKE_PATTERNS[2].equals(pattern)) {
      return getPlaceholderForNullParameter();
    }

    return cb.like(x, pattern, escapeChar);
  }

  /**
   * Work as standard but returns a placeholder if the pattern is null, empty or one of the empty or null like
   * patterns.
   */
  @Override
  public Predicate like(final Expression<String> x, final String pattern, final Expression<Character> escapeChar) {
    // Same test again; the escape expression is only forwarded, never inspected.
    if (pattern == null || pattern.isEmpty()
        || EMPTY_LIKE_PATTERNS[0].equals(pattern) || EMPTY_LIKE_PATTERNS[1].equals(pattern)
        || NULL_LIKE_PATTERNS[0].equals(pattern)
        || NULL_LIKE_PATTERNS[1].equals(pattern) || NULL_LIKE_PATTERNS[2].equals(pattern)) {
      return getPlaceholderForNullParameter();
    }

    return cb.like(x, pattern, escapeChar);
  }

  @Override
  public <T> Expression<T> literal(final T value) {
    // No null test on the value; the placeholder itself is also built from a literal of the
    // delegate.
    return cb.literal(value);
  }

  @Override
  public Expression<Integer> locate(final Expression<String> x, final Expression<String> pattern) {
    return cb.locate(x, pattern);
  }

  @Override
  public Expression<Integer> locate(final Expression<String> x, final Expression<String> pattern,
      final Expression<Integer> from) {
    return cb.locate(x, pattern, from);
  }

  @Override
  public Expression<Integer> locate(final Expression<String> x, final String pattern) {
    // The string pattern is forwarded without the collapse applied in like.
    return cb.locate(x, pattern);
  }

  @Override
  public Expression<Integer> locate(final Expression<String> x, final String pattern, final int from) {
    return cb.locate(x, pattern, from);
  }

  @Override
  public Expression<String> lower(final Expression<String> x) {
    return cb.lower(x);
  }

  @Override
  public Predicate lt(final Expression<? extends Number> x, final Expression<? extends Number> y) {
    return cb.lt(x, y);
  }

  @Override
  public Predicate lt(final Expression<? extends Number> x, final Number y) {
    // Null collapse as in the other Number comparisons.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.lt(x, y);
  }

  @Override
  public <N extends Number> Expression<N> max(final Expression<N> x) {
    return cb.max(x);
  }

  @Override
  public <N extends Number> Expression<N> min(final Expression<N> x) {
    return cb.min(x);
  }

  @Override
  public Expression<Integer> mod(final Expression<Integer> x, final Expression<Integer> y) {
    return cb.mod(x, y);
  }

  @Override
  public Expression<Integer> mod(final Expression<Integer> x, final Integer y) {
    // The Integer operand is forwarded unchanged; none of the arithmetic methods skip null values.
    return cb.mod(x, y);
  }

  @Override
  public Expression<Integer> mod(final Integer x, final Expression<Integer> y) {
    return cb.mod(x, y);
  }

  @Override
  public <N extends Number> Expression<N> neg(final Expression<N> x) {
    return cb.neg(x);
  }

  @Override
  public Predicate not(final Expression<Boolean> restriction) {
    // Negating a placeholder gives a predicate false for every row, so not(equal(x, null))
    // excludes everything rather than nothing; null values need checking before a collapsible
    // predicate is negated.
    return cb.not(restriction);
  }

  @Override
  public Predicate notEqual(final Expression<?> x, final Expression<?> y) {
    return cb.notEqual(x, y);
  }

  @Override
  public Predicate notEqual(final Expression<?> x, final Object y) {
    // As with equal, a null value drops the filter instead of meaning IS NOT NULL, so notEqual(x,
    // null) matches every row, including rows where x is null.
    if (y == null) {
      return getPlaceholderForNullParameter();
    }

    return cb.notEqual(x, y);
  }

  @Override
  public Predicate notLike(final Expression<String> x, final Expression<String> pattern) {
    return cb.notLike(x, pattern);
  }

  @Override
  public Predicate notLike(final Expression<String> x, final Expression<String> pattern, final char escapeChar) {
    return cb.notLike(x, pattern, escapeChar);
  }

  @Override
  public Predicate notLike(final Expression<String> x, final Expression<String> pattern,
      final Expression<Character> escapeChar) {
    return cb.notLike(x, pattern, escapeChar);
  }

  /**
   * Work as the standard but returns a placeholder predicate in case of null pattern.
   */
  @Override
  public Predicate notLike(final Expression<String> x, final String pattern) {
    // Only null collapses here; empty and listed patterns are forwarded, unlike in like, so
    // notLike(x, "") still reaches the delegate as a restriction.
    if (pattern == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.notLike(x, pattern);
  }

  /**
   * Work as the standard but returns a placeholder predicate in case of null pattern.
   */
  @Override
  public Predicate notLike(final Expression<String> x, final String pattern, final char escapeChar) {
    // Same null-only collapse; the escape character is passed through untouched.
    if (pattern == null) {
      return getPlaceholderForNullParameter();
    }
    return cb.notLike(x, pattern, escapeChar);
  }

  /**
   * Work as the standard but returns a placeholder predicate in case of null pattern.
   */
  @Override
  public Predicate notLike(final Expression<String> x, final String pattern, final Expression<Character> escapeChar) {
    // Same null-only collapse for the expression escape form.
    if (pattern == null) {
      return getPlaceholderForNullParameter();
    }

    return cb.notLike(x, pattern, escapeChar);
  }

  @Override
  public <Y> Expression<Y> nullif(final Expression<Y> x, final Expression<?> y) {
    return cb.nullif(x, y);
  }

  @Override
  public <Y> Expression<Y> nullif(final Expression<Y> x, final Y y) {
    // The value argument gets no null skipping; it is forwarded as given.
    return cb.nullif(x, y);
  }

  @Override
  public <T> Expression<T> nullLiteral(final Class<T> resultClass) {
    return cb.nullLiteral(resultClass);
  }

  @Override
  public Predicate or(final Expression<Boolean> x, final Expression<Boolean> y) {
    // A placeholder on either side makes the disjunction true, so or(equal(a, null), equal(b, 3))
    // matches every row instead of behaving like b = 3.
    return cb.or(x, y);
  }

  @Override
  public Predicate or(final Predicate... restrictions) {
    // The same holds for the varargs form: a single collapsed argument makes the whole OR always
    // true, so optional filters should be checked before being put into OR branches.
    return cb.or(restrictions);
  }

  @Override
  public <T> ParameterExpression<T> parameter(final Class<T> paramClass) {
    return cb.parameter(paramClass);
  }

  public <T> ParameterExpression<T> parameter(final Class<T> paramClass, final String name) {
    return cb.parameter(paramClass, name);
  }

  @Override
  public <N extends Number> Expression<N> prod(final Expression<? extends N> x, final Expression<? extends N> y) {
    return cb.prod(x, y);
  }

  @Override
  public <N extends Number> Expression<N> prod(final Expression<? extends N> x, final N y) {
    return cb.prod(x, y);
  }

  @Override
  public <N extends Number> Expression<N> prod(final N x, final Expression<? extends N> y) {
    return cb.prod(x, y);
  }

  @Override
  public Expression<Number> quot(final Expression<? extends Number> x, final Expression<? extends Number> y) {
    return cb.quot(x, y);
  }

  @Override
  public Expression<Number> quot(final Expression<? extends Number> x, final Number y) {
    return cb.quot(x, y);
  }

  @Override
  public Expression<Number> quot(final Number x, final Expression<? extends Number> y) {
    return cb.quot(x, y);
  }

  @Override
  public <R> CriteriaBuilder.Case<R> selectCase() {
    // The Case builder comes straight from the delegate, so values given to its when and otherwise
    // calls get no null skipping.
    return cb.selectCase();
  }

  @Override
  public <C, R> CriteriaBuilder.SimpleCase<C, R> selectCase(final Expression<? extends C> expression) {
    return cb.selectCase(expression);
  }

  @Override
  public <C extends Collection<?>> Expression<Integer> size(final C collection) {
    // The collection value is forwarded as given, with no null test.
    return cb.size(collection);
  }

  @Override
  public <C extends Collection<?>> Expression<Integer> size(final Expression<C> collection) {
    return cb.size(collection);
  }

  @Override
  public <Y> Expression<Y> some(final Subquery<Y> subquery) {
    return cb.some(subquery);
  }

  @Override
  public Expression<Double> sqrt(final Expression<? extends Number> x) {
    return cb.sqrt(x);
  }

  @Override
  public Expression<String> substring(final Expression<String> x, final Expression<Integer> from) {
    return cb.substring(x, from);
  }

  @Override
  public Expression<String> substring(final Expression<String> x, final Expression<Integer> from,
      final Expression<Integer> len) {
    return cb.substring(x, from, len);
  }

  @Override
  public Expression<String> substring(final Expression<String> x, final int from) {
    // Positions are forwarded unchanged; JPA string positions start at 1.
    return cb.substring(x, from);
  }

  @Override
  public Expression<String> substring(final Expression<String> x, final int from, final int len) {
    return cb.substring(x, from, len);
  }

  @Override
  public <N extends Number> Expression<N> sum(final Expression<? extends N> x, final Expression<? extends N> y) {
    return cb.sum(x, y);
  }

  @Override
  public <N extends Number> Expression<N> sum(final Expression<? extends N> x, final N y) {
    // The numeric value is forwarded without the null collapse used by the comparisons.
    return cb.sum(x, y);
  }

  @Override
  public <N extends Number> Expression<N> sum(final Expression<N> x) {
    return cb.sum(x);
  }

  @Override
  public <N extends Number> Expression<N> sum(final N x, final Expression<? extends N> y) {
    return cb.sum(x, y);
  }

  @Override
  public Expression<Double> sumAsDouble(final Expression<Float> x) {
    return cb.sumAsDouble(x);
  }

  @Override
  public Expression<Long> sumAsLong(final Expression<Integer> x) {
    return cb.sumAsLong(x);
  }

  @Override
  public Expression<BigDecimal> toBigDecimal(final Expression<? extends Number> number) {
    return cb.toBigDecimal(number);
  }

  @Override
  public Expression<BigInteger> toBigInteger(final Expression<? extends Number> number) {
    return cb.toBigInteger(number);
  }

  @Override
  public Expression<Double> toDouble(final Expression<? extends Number> number) {
    return cb.toDouble(number);
  }

  @Override
  public Expression<Float> toFloat(final Expression<? extends Number> number) {
    return cb.toFloat(number);
  }

  @Override
  public Expression<Integer> toInteger(final Expression<? extends Number> number) {
    return cb.toInteger(number);
  }

  @Override
  public Expression<Long> toLong(final Expression<? extends Number> number) {
    return cb.toLong(number);
  }

  @Override
  public Expression<String> toString(final Expression<Character> character) {
    return cb.toString(character);
  }

  @Override
  public Expression<String> trim(final char t, final Expression<String> x) {
    return cb.trim(t, x);
  }

  @Override
  public Expression<String> trim(final Expression<Character> t, final Expression<String> x) {
    return cb.trim(t, x);
  }

  @Override
  public Expression<String> trim(final Expression<String> x) {
    return cb.trim(x);
  }

  @Override
  public Expression<String> trim(final CriteriaBuilder.Trimspec ts, final char t, final Expression<String> x) {
    return cb.trim(ts, t, x);
  }

  @Override
  public Expression<String> trim(final CriteriaBuilder.Trimspec ts, final Expression<Character> t,
      final Expression<String> x) {
    return cb.trim(ts, t, x);
  }

  @Override
  public Expression<String> trim(final CriteriaBuilder.Trimspec ts, final Expression<String> x) {
    return cb.trim(ts, x);
  }

  @Override
  public CompoundSelection<Tuple> tuple(final Selection<?>... selections) {
    return cb.tuple(selections);
  }

  @Override
  public Expression<String> upper(final Expression<String> x) {
    return cb.upper(x);
  }

  @Override
  public <V, M extends Map<?, V>> Expression<Collection<V>> values(final M map) {
    // As with keys, the map itself is forwarded unchanged; its contents are not inspected here.
    return cb.values(map);
  }
}
