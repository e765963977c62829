/*
 * Holds four Calendar values, a start and end for validFrom and for validTo, with no checks on
 * order or null.
 */
package org.everit.util.core.filter;

import java.util.Calendar;

public class ValidityFilter {

	private final Calendar validFromStart;
	private final Calendar validFromEnd;
	private final Calendar validToStart;
	private final Calendar validToEnd;

	/**
	 * Leaves every bound null; only subclasses and same-package code can build this empty filter.
	 */
	protected ValidityFilter() {
		validFromStart = null;
		validFromEnd = null;
		validToStart = null;
		validToEnd = null;
	}

	public ValidityFilter(final Calendar validFromStart, final Calendar validFromEnd, final Calendar validToStart,
			final Calendar validToEnd) {
		super();
		// The Calendars are stored as given, not copied, so later caller changes show through the
		// getters.
		this.validFromStart = validFromStart;
		this.validFromEnd = validFromEnd;
		this.validToStart = validToStart;
		this.validToEnd = validToEnd;
	}

	public Calendar getValidFromEnd() {
		return validFromEnd;
	}

	public Calendar getValidFromStart() {
		return validFromStart;
	}

	public Calendar getValidToEnd() {
		return validToEnd;
	}

	public Calendar getValidToStart() {
		return validToStart;
	}

}
