package org.everit.util.core.order;

import java.io.Serializable;

import org.everit.util.core.validation.ValidationUtil;

/**
 * A generic class to provide the lowest level relationshipLevel between an order and the ascending
 * or descending sequence input.
 *
 * @param <T>
 *          The related type of the order.
 */
public class OrderBy<T> implements Serializable {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  private static final String ORDER_LABEL = "order";

  private final T order;

  private boolean ascending = true;

  /**
   * Leaves order null, so sameOrder on such an instance throws unless it is given null.
   */
  protected OrderBy() {
    this.order = null;
  }

  public OrderBy(T order, boolean ascending) {
    ValidationUtil.isNotNull(order, ORDER_LABEL);
    this.order = order;
    this.ascending = ascending;
  }

  public T getOrder() {
    return order;
  }

  public boolean isAscending() {
    return ascending;
  }

  /**
   * Matches by identity or equals, so a distinct but equal value counts as the same order.
   */
  public boolean sameOrder(final T otherOrder) {
    if (order == otherOrder) {
      return true;
    }

    return order.equals(otherOrder);
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }
}
