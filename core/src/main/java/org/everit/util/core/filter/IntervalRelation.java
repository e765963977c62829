package org.everit.util.core.filter;

/**
 * The relation of an {@link Interval} to another one, as returned by {@link Interval#getRelationTo(Interval)}.
 */
public enum IntervalRelation {

	IDENTICAL, CONTAINING, CONTAINED, BEFORE, BEFORE_OVERLAPPING, AFTER, AFTER_OVERLAPPING;

	/**
	 * Returns true if the two intervals share no element.
	 *
	 * @return <code>true</code> for {@link #BEFORE} and {@link #AFTER}, <code>false</code> otherwise.
	 */
	public boolean isDistinct() {
		return (this == BEFORE) || (this == AFTER);
	}

}
