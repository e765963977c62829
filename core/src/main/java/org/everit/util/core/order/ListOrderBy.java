package org.everit.util.core.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A generic class to provide order by sequence input. This class takes care of the traffic and the
 * max elements of the order by sequence.
 *
 * @param <T>
 *          The related type of the orders.
 */
public class ListOrderBy<T> implements Serializable {

  private static final int DEFAULT_MAX_SIZE = 5;

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Maximum number of order bys.
   */
  private final int maxSize;

  /**
   * Newest first, and never holds more than maxSize entries.
   */
  private final List<OrderBy<T>> orderBys = new ArrayList<OrderBy<T>>();

  public ListOrderBy() {

    this(null, DEFAULT_MAX_SIZE);

  }

  /**
   * ListOrderBy constructor.
   */
  public ListOrderBy(final List<OrderBy<T>> orderBys, final int maxSize) {

    this.maxSize = maxSize;

    if (orderBys != null) {
      // A longer input keeps only its first maxSize entries.
      if (maxSize > orderBys.size()) {
        this.orderBys.addAll(orderBys);
      } else {
        for (int i = 0; i < maxSize; i++) {
          this.orderBys.add(orderBys.get(i));
        }
      }

    }
  }

  /**
   * Moves an existing entry for the same order to the front with the new direction. Otherwise a
   * full list drops its last entry, so max 2 with [b, a] and adding c gives [c, b].
   */
  public void add(final T order, final boolean ascending) {
    OrderBy<T> selectedOrderBy = null;

    for (OrderBy<T> orderBy : orderBys) {
      if (orderBy.sameOrder(order)) {
        selectedOrderBy = orderBy;
        break;
      }
    }

    if (selectedOrderBy != null) {
      orderBys.remove(selectedOrderBy);
    } else if (orderBys.size() == maxSize) {
      orderBys.remove(maxSize - 1);
    }

    orderBys.add(0, new OrderBy<T>(order, ascending));
  }

  public void clear() {
    orderBys.clear();
  }

  public boolean isEmpty() {
    return orderBys.isEmpty();
  }

  public Iterator<OrderBy<T>> iterator() {
    return orderBys.iterator();
  }
}
