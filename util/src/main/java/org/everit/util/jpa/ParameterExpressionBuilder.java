package org.everit.util.jpa;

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
 * <code>ParameterExpressionBuilder</code> can help with creating parameter expressions and fill
 * them to a TypedQuery.
 *
 * @param <T> Given class.
 */
public class ParameterExpressionBuilder<T> {

  /**
   * A temporalType is set only for calendar parameters; fillParameters uses it to tell the two
   * kinds apart.
   */
  private class ParamExpressionWrapper<P> {

    private TemporalType temporalType = null;

    private ParameterExpression<P> parameterExpression = null;

    private Serializable object = null;

    public ParamExpressionWrapper(final ParameterExpression<P> parameterExpression,
        final Serializable object, final TemporalType type) {
      this.parameterExpression = parameterExpression;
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
   * Wrappers keep identity equality, so adding the same value twice creates two separate
   * parameters. The iteration order is undefined, but each value is bound through its own
   * expression object, so order does not matter.
   */
  private final Set<ParamExpressionWrapper> params = new HashSet<>();

  /**
   * Constructor using <code>CriteriaBuilder</code> class.
   * 
   * @param cb
   *          CriteriaBuilder instance object.
   */
  public ParameterExpressionBuilder(final CriteriaBuilder cb) {
    ValidationUtil.isNotNull(cb, "CriteriaBuilder cannot be null");
    this.cb = cb;
  }

  /**
   * Add new Calendar param to the list.
   * 
   * @param calendar
   *          Calendar object.
   * @param type
   *          A temporal type.
   * @return Parameter expression.
   */
  public ParameterExpression<Calendar> addCalendarParam(final Calendar calendar,
      final TemporalType type) {
    ValidationUtil.isNotNull(calendar, "Calendar object cannot be null");
    ValidationUtil.isNotNull(type, "TemporalType object cannot be null");
    // The parameter is unnamed and is bound by its expression object, so the returned expression
    // must be the one placed in the query.
    ParameterExpression<Calendar> parameter = cb.parameter(Calendar.class);
    ParamExpressionWrapper<Calendar> wrapper = new ParamExpressionWrapper<Calendar>(parameter,
        calendar, type);
    params.add(wrapper);
    return parameter;
  }

  /**
   * Add new Parameter param to the list.
   * 
   * @param object
   *          Serializable object.
   * @param clazz
   *          Class type of <code>object</code> parameter.
   * @return Parameter expression object.
   */
  public ParameterExpression<?> addParam(final Serializable object, final Class<?> clazz) {
    ValidationUtil.isNotNull(object, "Object cannot be null");
    ValidationUtil.isNotNull(clazz, "Class type cannot be null");
    ParameterExpression<?> parameter = cb.parameter(clazz);
    // A null temporal type routes this value to the plain setParameter call in fillParameters.
    ParamExpressionWrapper<?> wrapper = new ParamExpressionWrapper(parameter, object, null);
    params.add(wrapper);
    return parameter;
  }

  /**
   * Fill all stored parameters to a given TypedQuery.
   * 
   * @param typedQuery Typed Query.
   */
  @SuppressWarnings("unchecked")
  public void fillParameters(final TypedQuery<T> typedQuery) {
    ValidationUtil.isNotNull(typedQuery, "Typed query cannot be null");
    // The set is never cleared, so every query passed here must contain every parameter added so
    // far; JPA rejects binding a parameter the query does not use.
    for (ParamExpressionWrapper exp : params) {
      if (exp.getTemporalType() != null) {
        // This cast holds only because addCalendarParam is the sole place that sets a temporal
        // type.
        typedQuery.setParameter((ParameterExpression<Calendar>) exp.getParameterExpression(),
            (Calendar) exp.getObject(), exp.getTemporalType());
      } else {
        typedQuery.setParameter(exp.getParameterExpression(), exp.getObject());
      }
    }
  }

}
