package org.everit.util.core.jpa;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

import org.everit.util.core.filter.Interval;

/**
 * Repairs some {@link CriteriaBuilder} functions and adds extra controls if the Builder using
 * additional variables instead of skipping them, e.g: empty strings for matching like patterns.
 *
 * <p>
 * Handicapped methods:
 * <ul>
 * <li>{@link #like(Expression, String)}</li>
 * <li>{@link #like(Expression, String, char)}</li>
 * <li>{@link #like(Expression, String, Expression)}</li>
 * <li>{@link #notLike(Expression, String)}</li>
 * <li>{@link #notLike(Expression, String, char)}</li>
 * <li>{@link #notLike(Expression, String, Expression)}</li>
 * </ul>
 * Unsupported methods:
 * <ul>
 * <li>{@link #equal(Expression, Expression)}</li>
 * <li>{@link #notEqual(Expression, Expression)}</li>
 * </ul>
 * </p>
 *
 */
public interface SkipperCriteriaBuilder extends CriteriaBuilder {

	/**
	 * LIKE patterns that match every non-null string. "%%" is what wrapping an empty search text
	 * gives, e.g. "%" + "" + "%".
	 */
	static final String[] EMPTY_LIKE_PATTERNS = { "%%", "%" };

	/**
	 * Patterns holding the literal word null, as Java string concatenation produces for a null
	 * part: "%" + null + "%" gives "%null%".
	 */
	static final String[] NULL_LIKE_PATTERNS = { "%null%", "%null", "null%" };

	/**
	 * Create a predicate for testing whether the first argument is between the second and third
	 * arguments in value. The values must be of the same type or {@link InvalidParameterException
	 * InvalidParameterException}.
	 *
	 * @param v
	 *            expression to be tested
	 * @param i
	 *            interval which contains the lower and upper values for test the argument
	 * @return predicate The predicate which can be {@link CriteriaBuilder#and and} to the Criteria
	 * @throws InvalidParameterException
	 *             if arguments are not fit for testing from both ends of an interval
	 */
	public <Y extends Comparable<? super Y>> Predicate between(final Expression<? extends Y> v,
			final Interval<? extends Y> i);

	/**
	 * The two-bound form is redeclared next to the Interval form, so both ways of giving bounds
	 * fall under this interface's contract.
	 */
	@Override
	public <Y extends Comparable<? super Y>> Predicate between(Expression<? extends Y> v, Y x,
			Y y);

	/**
	 * Only the value overload of equal is redeclared here. The Expression-Expression overload is
	 * inherited unchanged from CriteriaBuilder.
	 */
	@Override
	Predicate equal(Expression<?> x, Object y);

	/**
	 * The numeric shortcuts ge, gt, le and lt are redeclared alongside their Comparable
	 * counterparts, so both spellings fall under the same contract.
	 */
	@Override
	Predicate ge(Expression<? extends Number> x, Number y);

	/**
	 * Returned as a Predicate, so it can be combined with and or or like any other predicate built
	 * here.
	 */
	public Predicate getPlaceholderForNullParameter();

	/**
	 * Strict and inclusive comparisons against a plain value are redeclared, so every value-based
	 * comparison of this builder shares one contract.
	 */
	@Override
	public <Y extends Comparable<? super Y>> Predicate greaterThan(final Expression<? extends Y> x,
			final Y y);

	@Override
	public <Y extends Comparable<? super Y>> Predicate greaterThanOrEqualTo(
			final Expression<? extends Y> x, final Y y);

	@Override
	Predicate gt(Expression<? extends Number> x, Number y);

	@Override
	Predicate le(Expression<? extends Number> x, Number y);

	@Override
	public <Y extends Comparable<? super Y>> Predicate lessThan(final Expression<? extends Y> x,
			final Y y);

	@Override
	public <Y extends Comparable<? super Y>> Predicate lessThanOrEqualTo(
			final Expression<? extends Y> x, final Y y);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern with predefined patterns by other queries.
	 *
	 * @param x
	 *            expression to be likes compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate like(Expression<String> x, String pattern);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern if it equals with predefined patterns.
	 *
	 * @param x
	 *            expression to be compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @param escapeChar
	 *            argument indicates the rule of escaping from patterns
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate like(Expression<String> x, String pattern, char escapeChar);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern if it equals with predefined patterns.
	 *
	 * @param x
	 *            expression to be compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @param escapeChar
	 *            argument indicates the rule of escaping from patterns
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate like(Expression<String> x, String pattern, Expression<Character> escapeChar);

	/**
	 * Declared beside gt, ge and le, so all four numeric comparisons are covered by this
	 * interface.
	 */
	@Override
	Predicate lt(Expression<? extends Number> x, Number y);

	/**
	 * As with equal, only the value overload is redeclared here. Comparing two expressions keeps
	 * the inherited behaviour.
	 */
	@Override
	Predicate notEqual(Expression<?> x, Object y);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern if it equals with predefined patterns.
	 *
	 * @param x
	 *            expression to be compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate notLike(Expression<String> x, String pattern);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern if it equals with predefined patterns.
	 *
	 * @param x
	 *            expression to be compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @param escapeChar
	 *            argument indicates the rule of escaping from patterns
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate notLike(Expression<String> x, String pattern, char escapeChar);

	/**
	 * Create predicate to test whether the expression satisfies the given pattern. If pattern is
	 * {@code null}, substitutes it with an empty string.<br/>
	 * Might substitute pattern if it equals with predefined patterns.
	 *
	 * @param x
	 *            expression to be compared
	 * @param pattern
	 *            pattern which the expession could match
	 * @param escapeChar
	 *            argument indicates the rule of escaping from patterns
	 * @return predicate the resulted predicate which can be {@link #and} and {@link #or} to the
	 *         Criteria
	 */
	@Override
	Predicate notLike(Expression<String> x, String pattern,
			Expression<Character> escapeChar);

}
