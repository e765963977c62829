/*
 * Checks that SkipperCriteriaBuilderImpl builds ordinary predicates when given a value, and drops
 * the condition, so every row matches, when the value is null. It also covers like patterns that
 * are empty or match everything, notLike with a null pattern, and between with open, partial or
 * missing bounds. Prices rise with the id and item 3 costs 30, which is what the expected id lists
 * rely on.
 */
package org.everit.util.core.jpa;

import static org.everit.util.core.jpa.TestDatabase.ids;
import static org.everit.util.core.jpa.TestDatabase.name;
import static org.everit.util.core.jpa.TestDatabase.price;
import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;

import org.everit.util.core.filter.Interval;
import org.junit.Test;

public class SkipperCriteriaBuilderImplTest {

  /**
   * All five rows; a condition that was skipped must return every one of them.
   */
  private static final String ALL = "1,2,3,4,5";

  /**
   * A typed null, so the Integer overloads are picked rather than an ambiguous null literal.
   */
  private static final Integer NONE = null;

  private final EntityManager em = TestDatabase.freshEntityManager();

  private final SkipperCriteriaBuilder scb = new SkipperCriteriaBuilderImpl(em.getCriteriaBuilder());

  @Test
  public void valueComparisonsSkipNullValues() {
    assertEquals("3", ids(em, r -> scb.equal(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.equal(price(r), NONE)));
    assertEquals("1,2,4,5", ids(em, r -> scb.notEqual(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.notEqual(price(r), NONE)));
    assertEquals("4,5", ids(em, r -> scb.greaterThan(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.greaterThan(price(r), NONE)));
    assertEquals("3,4,5", ids(em, r -> scb.greaterThanOrEqualTo(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.greaterThanOrEqualTo(price(r), NONE)));
    assertEquals("1,2", ids(em, r -> scb.lessThan(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.lessThan(price(r), NONE)));
    assertEquals("1,2,3", ids(em, r -> scb.lessThanOrEqualTo(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.lessThanOrEqualTo(price(r), NONE)));
    // The short forms gt, ge, lt and le must match the results of the long-form comparisons above
    // them.
    assertEquals("4,5", ids(em, r -> scb.gt(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.gt(price(r), NONE)));
    assertEquals("3,4,5", ids(em, r -> scb.ge(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.ge(price(r), NONE)));
    assertEquals("1,2", ids(em, r -> scb.lt(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.lt(price(r), NONE)));
    assertEquals("1,2,3", ids(em, r -> scb.le(price(r), 30)));
    assertEquals(ALL, ids(em, r -> scb.le(price(r), NONE)));
  }

  @Test
  public void likeSkipsEmptyAndNullPatterns() {
    // Each of these patterns, including %null%, must be skipped, with or without an escape
    // character, leaving every row.
    for (String pattern : new String[] { null, "", "%", "%%", "%null%" }) {
      assertEquals(pattern, ALL, ids(em, r -> scb.like(name(r), pattern)));
      assertEquals(pattern, ALL, ids(em, r -> scb.like(name(r), pattern, '\\')));
    }
    // Only item 2's name contains an.
    assertEquals("2", ids(em, r -> scb.like(name(r), "%an%")));
    assertEquals("2", ids(em, r -> scb.like(name(r), "%an%", '\\')));
  }

  @Test
  public void notLikeSkipsOnlyNull() {
    // The cast picks the String overload; notLike skips only a null pattern, so % leaves no rows
    // on the next line.
    assertEquals(ALL, ids(em, r -> scb.notLike(name(r), (String) null)));
    assertEquals("", ids(em, r -> scb.notLike(name(r), "%")));
    assertEquals("1,3,4,5", ids(em, r -> scb.notLike(name(r), "%an%")));
  }

  @Test
  public void betweenKeepsTheBoundsGiven() {
    // A null upper bound in the interval keeps only the lower limit, so prices from 20 up remain.
    assertEquals("2,3,4,5", ids(em, r -> scb.between(price(r), new Interval<Integer>(20, null))));
    // With a null lower bound and an open upper bound of 30, only prices below 30 remain: items 1
    // and 2.
    assertEquals("1,2", ids(em, r -> scb.between(price(r), new Interval<Integer>(null, 30, true, false))));
    // A null interval skips the condition entirely.
    assertEquals(ALL, ids(em, r -> scb.between(price(r), (Interval<Integer>) null)));
    assertEquals("2,3,4", ids(em, r -> scb.between(price(r), 20, 40)));
    // In the two-value form a null upper value skips the whole between, unlike the interval form,
    // where a null bound keeps the other one.
    assertEquals(ALL, ids(em, r -> scb.between(price(r), 20, NONE)));
  }
}
