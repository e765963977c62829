/*
 * Supplies the current time shifted by per-field offsets held in one map, which shift adds to and
 * reset clears. getCalendar and getDate both build a fresh Calendar and apply every stored offset
 * while holding the map's lock, so a read never overlaps a shift or reset.
 */
package org.everit.util.core.date;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple implementation of the {@link ManipulatedDateProvider} interface, returning the current date shifted by the
 * accumulated offsets.
 */
public class ManipulatedDateProviderImpl implements ManipulatedDateProvider {

  private final Map<Integer, Integer> offsets = new HashMap<Integer, Integer>();

  private Calendar createShiftedCalendar() {
    final Calendar result = Calendar.getInstance();
    synchronized (offsets) {
      if (offsets.isEmpty()) {
        return result;
      }
      // HashMap iteration order is unspecified, so offsets on different fields are applied in no
      // fixed order.
      for (final Map.Entry<Integer, Integer> item : offsets.entrySet()) {
        result.add(item.getKey().intValue(), item.getValue().intValue());
      }

    }
    return result;
  }

  @Override
  public Calendar getCalendar() {
    return createShiftedCalendar();
  }

  @Override
  public Date getDate() {
    return createShiftedCalendar().getTime();
  }

  @Override
  public void reset() {
    synchronized (offsets) {
      offsets.clear();
    }
  }

  @Override
  public void shift(final int field, final int amount) {
    synchronized (offsets) {
      // Removing and re-putting sums the amounts per field: shift(DAY_OF_MONTH, 2) then
      // shift(DAY_OF_MONTH, -1) stores 1.
      Integer previous = offsets.remove(field);
      if (previous == null) {
        previous = amount;
      } else {
        previous += amount;
      }
      offsets.put(field, previous);
    }
  }

}
