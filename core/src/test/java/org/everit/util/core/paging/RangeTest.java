/*
 * Checks Range and PagedRange: turning a page into an offset, moving back when the offset lies
 * past the row count, and validating the values.
 */
package org.everit.util.core.paging;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class RangeTest {

  @Test
  public void pageThreeOfTenStartsAtTwenty() {
    // Pages start at 1: page 3 of size 10 starts at (3 - 1) * 10 = 20.
    Range range = new PagedRange(3, 10);
    assertEquals(20, range.getFirstResult());
    assertEquals(Long.valueOf(10), range.getMaxResults());
  }

  @Test
  public void shiftIfNecessary() {
    Range range = new Range(30, 10L);
    // The argument is a row count. With firstResult 30 at or past it, the range moves back to the
    // start of the last page: 25 rows give 20, and 0 rows give 0.
    assertEquals(new Range(0, 10L), range.shiftIfNecessary(0));
    // When rows reach past the first result, the same instance comes back.
    assertSame(range, range.shiftIfNecessary(31));
    assertEquals(new Range(20, 10L), range.shiftIfNecessary(25));
    assertEquals(new Range(20, 10L), range.shiftIfNecessary(30));
    // Without a page size the range moves back to 0.
    assertEquals(new Range(0), new Range(30).shiftIfNecessary(25));
  }

  @Test
  public void invalidValuesAreRejected() {
    assertFails(ErrorCode.NOT_GREATER_THAN, () -> new Range(-1), "firstResult", -1L, -1L);
    assertFails(ErrorCode.NOT_GREATER_THAN, () -> new Range(0, 0L), "maxResults", 0L, 0L);
  }
}
