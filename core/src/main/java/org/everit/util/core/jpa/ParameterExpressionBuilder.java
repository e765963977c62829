package org.everit.util.core.jpa;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.ParameterExpression;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Builds parameter expressions and is able to fill a {@link TypedQuery}'s parameters. If the type
 * of the object which will contain in the query parameter is {@link java.util.Date}, it needs to
 * add with {@link #addCalendarParam(Calendar, TemporalType)} function.
 *
 * @param <T>
 *            Result type of the TypedQuery which will be the filter applied on.
 */
public class ParameterExpressionBuilder<T> {

	/**
	 * Inner class for parameter expression handling.
	 *
	 * @param <P>
	 *            Type of the wrapped parameter expression.
	 */
	private class ParamExpressionWrapper<P> {

		/**
		 * Needed for Calendar objects which require TemporalType.
		 */
		private TemporalType temporalType = null;

		private ParameterExpression<P> parameterExpression = null;

		private Serializable object = null;

		/**
		 * A null temporal type marks a plain value, which fillParameters binds without a date
		 * precision.
		 */
		public ParamExpressionWrapper(final ParameterExpression<P> paramExpression, final Serializable object, final TemporalType type) {
			this.parameterExpression = paramExpression;
			this.object = object;
			this.temporalType = type;
		}

		public Serializable getObject() {
			return object;
		}

		public ParameterExpression<P> getParameterExpression() {
			return parameterExpression;
		}

		public TemporalType getTemporalType() {
			return temporalType;
		}
	}

	private final CriteriaBuilder cb;

	/**
	 * Stores the {@link ParameterExpression}-s and their associated value. Used during the query
	 * execution.
	 */
	private final Set<ParamExpressionWrapper> params = new HashSet<>();

	/**
	 * Creates an ParameterExpressionBuilder object using the {@link CriteriaBuilder} passed as
	 * parameter.
	 *
	 * @param cb
	 *            The CriteriaBuilder which will be used for creating an ParameterExpression object
	 *            when {@link #addParam(Serializable, Class)} method invoked. Cannot be null.
	 */
	public ParameterExpressionBuilder(final CriteriaBuilder cb) {
		// Checked here so a missing builder fails at construction, not on the first addParam call.
		ValidationUtil.isNotNull(cb, "CriteriaBuilder cannot be null");
		this.cb = cb;
	}

	/**
	 * Add a parameter to the Builder for later injection into the {@link TypedQuery} which the
	 * Builder belongs to. None of the parameters can be null.
	 *
	 * @param object
	 *            Calendar object for parameter.
	 * @param type
	 *            Needed by the {@link javax.persistence.Parameter}-s which contain an object with
	 *            type {@link Calendar}. It declares the precision of the date which needs to be
	 *            persisted.
	 * @return Parameter Expression object which belongs to the given parameters.
	 */
	public ParameterExpression<Calendar> addCalendarParam(final Calendar object, final TemporalType type) {
		ValidationUtil.isNotNull(object, "Calendar object cannot be null");
		ValidationUtil.isNotNull(type, "TemporalType object cannot be null");

		// Every call creates a new parameter expression, so the same value added twice yields two
		// separate parameters.
		ParameterExpression<Calendar> parameter = cb.parameter(Calendar.class);
		ParamExpressionWrapper<Calendar> wrapper = new ParamExpressionWrapper<Calendar>(parameter, object, type);
		// The wrapper does not override equals, so the set keeps every entry, including equal
		// values added twice.
		params.add(wrapper);
		return parameter;
	}

	/**
	 * Add a parameter to the Builder for later injection into the {@link TypedQuery} which the
	 * Builder belongs to. None of the parameters can be null.
	 *
	 * @param object
	 *            Object for parameter.
	 * @param paramClass
	 *            Class object for parameter.
	 * @return Parameter Expression object which belongs to the given parameters.
	 */
	public ParameterExpression<?> addParam(final Serializable object, final Class<?> paramClass) {
		ValidationUtil.isNotNull(object, "Object cannot be null");
		ValidationUtil.isNotNull(paramClass, "Class type cannot be null");

		ParameterExpression<?> parameter = cb.parameter(paramClass);
		ParamExpressionWrapper wrapper = new ParamExpressionWrapper<>(parameter, object, null);
		params.add(wrapper);
		return parameter;
	}

	/**
	 * Fills the ParameterExpression-s with parameters which also exists in the TypedQuery.
	 *
	 * @param query
	 *            Which will contain the parameters of the {@link ParameterExpressionBuilder}.
	 *            Cannot be null.
	 */
	public void fillParameters(final TypedQuery<T> query) {
		// Every expression returned by this builder must appear in this query's criteria, because
		// JPA setParameter rejects a parameter the query does not contain with
		// IllegalArgumentException.
		ValidationUtil.isNotNull(query, "Typed query cannot be null");

		// Set iteration order is unspecified. This does not matter because each value is bound to
		// its own expression, not by position.
		for (ParamExpressionWrapper exp : params) {
			// Only addCalendarParam stores a temporal type, so an entry that has one always holds
			// a Calendar.
			if (exp.getTemporalType() != null) {
				query.setParameter(exp.getParameterExpression(), (Calendar) exp.getObject(), exp.getTemporalType());
			} else {
				query.setParameter(exp.getParameterExpression(), exp.getObject());
			}
		}
	}
}
