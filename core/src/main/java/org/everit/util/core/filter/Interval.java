package org.everit.util.core.filter;

import java.io.Serializable;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Class to represent an interval.
 *
 * @param <T>
 *            The type of the parameters that created the interval.
 */
public class Interval<T extends Comparable<T>> implements Serializable {

	private static final long serialVersionUID = -727020945095226605L;

	private static final String VALIDATION_LABEL = "invalid interval";

	/**
	 * Breaks ties between equal bound values using inclusivity. For lower bounds an exclusive
	 * bound sits above an inclusive one, so (5 against [5 gives 1. For higher bounds it sits
	 * below, so 5) against 5] gives -1. Non-zero results pass through unchanged.
	 */
	private static int alignComparisionResultBasedOnInclusive(int compResult, final boolean forLowerBound,
			final boolean thisInclusive, final boolean otherInclusive) {
		if (compResult == 0) {
			if (!thisInclusive && otherInclusive) {
				compResult = forLowerBound ? 1 : -1;
			} else if (thisInclusive && !otherInclusive) {
				compResult = forLowerBound ? -1 : 1;
			}
		}
		return compResult;
	}

	private final T lowerBound;

	/**
	 * The two-argument constructor leaves both ends closed.
	 */
	private boolean lowerInclusive = true;

	private final T higherBound;

	private boolean higherInclusive = true;

	/**
	 * Default constructor. Set the boundaries of the interval.
	 *
	 * @param lowerBound
	 *            the lower boundary.
	 * @param higherBound
	 *            the higher boundary.
	 */
	public Interval(final T lowerBound, final T higherBound) {

		// Either bound may be null, and the order check only runs when both are set.
		// getRelationTo, intersect and union call compareTo on the bounds, so they throw
		// NullPointerException for such intervals.
		if ((lowerBound != null) && (higherBound != null)) {
			// comparison to define order. its result is not used
			ValidationUtil.isNotLower(lowerBound, higherBound, VALIDATION_LABEL);
		}

		this.lowerBound = lowerBound;
		this.higherBound = higherBound;
	}

	/**
	 * Constructor, that also accepts the inclusivity parameters. Set the boundaries of the interval.
	 *
	 * @param lowerBound
	 *            the lower boundary.
	 * @param higherBound
	 *            the higher boundary.
	 * @param lowerInclusive
	 *            The lower boundary is inclusive or exclusive.
	 * @param higherInclusive
	 *            The higher boundary is inclusive or exclusive.
	 */
	public Interval(final T lowerBound, final T higherBound, final boolean lowerInclusive, final boolean higherInclusive) {

		if ((lowerBound != null) && (higherBound != null)) {
			// comparison to define order. its result is not used
			ValidationUtil.isNotLower(lowerBound, higherBound, VALIDATION_LABEL);
		}

		this.lowerBound = lowerBound;
		this.higherBound = higherBound;
		this.lowerInclusive = lowerInclusive;
		this.higherInclusive = higherInclusive;

	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!getClass().equals(obj.getClass())) {
			return false;
		}

		@SuppressWarnings("rawtypes")
		Interval other = (Interval) obj;

		if ((higherInclusive != other.higherInclusive) || (lowerInclusive != other.lowerInclusive)) {
			return false;
		}

		// A null bound equals only a null bound. The check below covers the case where this bound
		// is null and the other's is not.
		if (((higherBound != null) && !higherBound.equals(other.higherBound))
				|| ((lowerBound != null) && !lowerBound.equals(other.lowerBound))) {
			return false;
		}
		if (((higherBound == null) && (other.higherBound != null)) || ((lowerBound == null) && (other.lowerBound != null))) {
			return false;
		}
		return true;
	}

	public T getHigherBound() {
		return higherBound;
	}

	public T getLowerBound() {
		return lowerBound;
	}

	/**
	 * Returns the relation of this interval to another.
	 *
	 * @param other
	 *            The other interval.
	 * @return The relation of this interval to the compared one.
	 */
	public IntervalRelation getRelationTo(final Interval<T> other) {

		if (this == other) {
			return IntervalRelation.IDENTICAL;
		}
		// After alignment a negative, zero or positive value means this bound lies below, at or
		// above the other's.
		int lowerToOtherLower = lowerBound.compareTo(other.getLowerBound());
		lowerToOtherLower = alignComparisionResultBasedOnInclusive(lowerToOtherLower, true, lowerInclusive,
				other.isLowerInclusive());

		int higherToOtherHigher = higherBound.compareTo(other.getHigherBound());
		higherToOtherHigher = alignComparisionResultBasedOnInclusive(higherToOtherHigher, false, higherInclusive,
				other.isHigherInclusive());

		if ((lowerToOtherLower == 0) && (higherToOtherHigher == 0)) {
			return IntervalRelation.IDENTICAL;
		}
		// CONTAINING is returned when this lies within other, and CONTAINED when this spans other.
		if ((lowerToOtherLower >= 0) && (higherToOtherHigher <= 0)) {
			return IntervalRelation.CONTAINING;
		}
		if ((lowerToOtherLower <= 0) && (higherToOtherHigher >= 0)) {
			return IntervalRelation.CONTAINED;
		}
		if (lowerToOtherLower > 0) { // intervals are not identical, but this does not include other: this higher than
			// other
			int lowerToOtherHigher = lowerBound.compareTo(other.getHigherBound());
			// Touching ends share a point only if both are inclusive. With this [5,8], other [1,5)
			// gives BEFORE, and other [1,5] gives BEFORE_OVERLAPPING.
			if ((lowerToOtherHigher == 0) && (!other.isHigherInclusive() || !lowerInclusive)) {
				lowerToOtherHigher = 1;
			}
			if (lowerToOtherHigher > 0) {
				return IntervalRelation.BEFORE;
			}
			return IntervalRelation.BEFORE_OVERLAPPING;
		} else if (higherToOtherHigher < 0) { // intervals are not identical, but this does not include other: this
			// lower than other
			int higherToOtherLower = higherBound.compareTo(other.getLowerBound());
			// Same touching rule as above, mirrored for this lying below other.
			if ((higherToOtherLower == 0) && (!other.isLowerInclusive() || !higherInclusive)) {
				higherToOtherLower = -1;
			}
			if (higherToOtherLower < 0) {
				return IntervalRelation.AFTER;
			}
			return IntervalRelation.AFTER_OVERLAPPING;
		} else {
			throw new IntervalException("failed to determine intervals' relation");

		}
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals so equal intervals hash alike. 1231 and 1237 match
		// Boolean.hashCode.
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((higherBound == null) ? 0 : higherBound.hashCode());
		result = (prime * result) + (higherInclusive ? 1231 : 1237);
		result = (prime * result) + ((lowerBound == null) ? 0 : lowerBound.hashCode());
		result = (prime * result) + (lowerInclusive ? 1231 : 1237);
		return result;
	}

	/**
	 * Returns the intersection of two intervals or null if the two intervals not has common element.
	 *
	 * @param other
	 *            Other interval.
	 * @return The intersection of this and other interval, or null if there is no common part.
	 */
	public Interval<T> intersect(final Interval<T> other) {
		// Uses getRelationTo, so intervals with a null bound throw here.
		if (getRelationTo(other).isDistinct()) {
			return null;
		}

		T newLowerBound;
		boolean newLowerInclusive;
		// The intersection starts at the greater of the two lower bounds.
		int lowerComp = lowerBound.compareTo(other.lowerBound);
		if (lowerComp > 0) {
			newLowerBound = lowerBound;
			newLowerInclusive = lowerInclusive;
		} else if (lowerComp < 0) {
			newLowerBound = other.lowerBound;
			newLowerInclusive = other.lowerInclusive;
		} else {
			newLowerBound = lowerBound;
			newLowerInclusive = lowerInclusive && other.lowerInclusive;
		}

		T newHigherBound;
		boolean newHigherInclusive;
		// The intersection ends at the smaller of the two higher bounds.
		int higherComp = higherBound.compareTo(other.higherBound);
		if (higherComp < 0) {
			newHigherBound = higherBound;
			newHigherInclusive = higherInclusive;
		} else if (higherComp > 0) {
			newHigherBound = other.higherBound;
			newHigherInclusive = other.higherInclusive;
		} else {
			newHigherBound = higherBound;
			newHigherInclusive = higherInclusive && other.higherInclusive;
		}
		return new Interval<>(newLowerBound, newHigherBound, newLowerInclusive, newHigherInclusive);
	}

	public boolean isHigherInclusive() {
		return higherInclusive;
	}

	public boolean isLowerInclusive() {
		return lowerInclusive;
	}

	@Override
	public String toString() {
		return "Interval [lowerBound=" + lowerBound + ", lowerInclusive=" + lowerInclusive + ", higherBound="
				+ higherBound + ", higherInclusive=" + higherInclusive + "]";
	}

	/**
	 * Returns a new interval from the union of two intervals. (The newly created interval contains all elements of this
	 * and other interval.)
	 *
	 * @param other
	 *            The other interval.
	 * @return The union of this and the other interval.
	 */
	public Interval<T> union(final Interval<T> other) {

		// The relation is not checked, so disjoint intervals also take in the gap between them:
		// [1,2] and [5,6] give [1,6].
		T newLowerBound;
		boolean newLowerInclusive;
		int lowerComp = lowerBound.compareTo(other.lowerBound);
		if (lowerComp < 0) {
			newLowerBound = lowerBound;
			newLowerInclusive = lowerInclusive;
		} else if (lowerComp > 0) {
			newLowerBound = other.lowerBound;
			newLowerInclusive = other.lowerInclusive;
		} else {
			newLowerBound = lowerBound;
			// On equal lower bounds the result is inclusive if either input is.
			newLowerInclusive = lowerInclusive || other.lowerInclusive;
		}

		T newHigherBound;
		boolean newHigherInclusive;
		int higherComp = higherBound.compareTo(other.higherBound);
		if (higherComp > 0) {
			newHigherBound = higherBound;
			newHigherInclusive = higherInclusive;
		} else if (higherComp < 0) {
			newHigherBound = other.higherBound;
			newHigherInclusive = other.higherInclusive;
		} else {
			newHigherBound = higherBound;
			newHigherInclusive = higherInclusive || other.higherInclusive;
		}
		return new Interval<>(newLowerBound, newHigherBound, newLowerInclusive, newHigherInclusive);
	}

}
