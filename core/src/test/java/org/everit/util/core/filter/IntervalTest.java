/*
 * Checks how Interval relates, intersects and unions intervals of integers, including open bounds.
 * The third constructor argument controls whether the lower bound is inclusive, and the fourth
 * controls the upper bound. It also checks that reversed bounds are rejected, and that
 * DateInterval keeps its own copies of the dates and accepts a null from date.
 */
package org.everit.util.core.filter;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class IntervalTest {

  /**
   * Both bounds are inclusive, as the intersection of [1,5] and [5,8] being [5,5] shows.
   */
  private static Interval<Integer> closed(final int lower, final int higher) {
    return new Interval<>(lower, higher);
  }

  @Test
  public void relations() {
    assertEquals(IntervalRelation.IDENTICAL, closed(1, 5).getRelationTo(closed(1, 5)));
    // The result describes the argument as seen from the receiver: [2,3].getRelationTo([1,5]) is
    // CONTAINING because [1,5] contains [2,3].
    assertEquals(IntervalRelation.CONTAINING, closed(2, 3).getRelationTo(closed(1, 5)));
    // [1,5) against [1,5] is not IDENTICAL: the bound that differs puts the two intervals in a
    // containing relation.
    assertEquals(IntervalRelation.CONTAINING,
        new Interval<>(1, 5, true, false).getRelationTo(closed(1, 5)));
    assertEquals(IntervalRelation.CONTAINED, closed(1, 5).getRelationTo(closed(2, 3)));
    // [1,5) ends where [5,8] starts without sharing 5, so the relation is BEFORE; [1,5] shares 5,
    // which makes it BEFORE_OVERLAPPING on the next line.
    assertEquals(IntervalRelation.BEFORE, closed(5, 8).getRelationTo(new Interval<>(1, 5, true, false)));
    assertEquals(IntervalRelation.BEFORE_OVERLAPPING, closed(5, 8).getRelationTo(closed(1, 5)));
    assertEquals(IntervalRelation.AFTER, closed(1, 5).getRelationTo(new Interval<>(5, 8, false, true)));
    assertEquals(IntervalRelation.AFTER_OVERLAPPING, closed(1, 5).getRelationTo(closed(3, 8)));
  }

  @Test
  public void intersectAndUnion() {
    assertEquals(closed(3, 5), closed(1, 5).intersect(closed(3, 8)));
    assertEquals(closed(5, 5), closed(1, 5).intersect(closed(5, 8)));
    // Intersecting with the open (1,5) keeps both bounds open.
    assertEquals(new Interval<>(1, 5, false, false),
        closed(1, 5).intersect(new Interval<>(1, 5, false, false)));
    // [1,5) and [5,8] share no point, so the intersection is null rather than an empty interval.
    assertNull(new Interval<>(1, 5, true, false).intersect(closed(5, 8)));
    // The union spans the gap: [1,2] and [5,6] give [1,6], not two pieces.
    assertEquals(closed(1, 6), closed(1, 2).union(closed(5, 6)));
    // The union takes the inclusive side of each bound: (1,5] and [1,5) give [1,5].
    assertEquals(closed(1, 5), new Interval<>(1, 5, false, true).union(new Interval<>(1, 5, true, false)));
  }

  @Test
  public void reversedIntervalIsRejected() {
    // A lower bound above the upper one fails with LOWER, and the error carries the bounds 5 and
    // 1.
    assertFails(ErrorCode.LOWER, () -> closed(5, 1), "invalid interval", 5, 1);
  }

  @Test
  public void dateIntervalCopiesItsDates() {
    Date from = new Date(1000);
    Date to = new Date(2000);
    DateInterval interval = DateInterval.create(from, to);
    // The interval's from date stays at 1000 ms after the caller's Date is changed, so create must
    // have copied it.
    from.setTime(0);
    assertEquals(new Date(1000), interval.getFrom());
    assertNotSame(to, interval.getTo());
    assertNull(DateInterval.create(null, to).getFrom());
    assertFails(ErrorCode.BEFORE, () -> DateInterval.create(to, from),
        "the 'to' date must be later than the 'from' value", from, to);
  }
}
