package org.everit.util.core.filter;

/**
 * Generic exception for errors that related to {@link Interval}.
 */
public class IntervalException extends RuntimeException {

	private static final long serialVersionUID = -8610188295170404127L;

	/**
	 * Unchecked, so callers of getRelationTo need not declare it.
	 */
	public IntervalException(final String message) {
		super(message);
	}

}
