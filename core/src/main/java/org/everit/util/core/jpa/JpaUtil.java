package org.everit.util.core.jpa;

import javax.persistence.TypedQuery;

import org.everit.util.core.paging.Range;

/**
 * Various utilities to make it easier to work with JPA.
 */
public final class JpaUtil {

	/**
	 * Add range to TypedQuery. It changes the firstResult and maxResults value of the TypedQuery
	 * based on the Range.
	 *
	 * @param query
	 *            The TypedQuery to be changed.
	 * @param range
	 *            Contains the firstResult and maxResult.
	 * @param <T>
	 *            Result type of the query.
	 * @return The changed TypedQuery.
	 */
	public static <T> TypedQuery<T> addRange(final TypedQuery<T> query, final Range range) {
		// A null range leaves the query unchanged, so paging stays optional for callers.
		if (range == null) {
			return query;
		}
		query.setFirstResult((int) range.getFirstResult());
		// Without a max results value, any limit already set on the query is kept.
		if (range.getMaxResults() != null) {
			query.setMaxResults(range.getMaxResults().intValue());
		}
		return query;
	}

	private JpaUtil() {
	}

}
