/*
 * Checks the predicates that PredicateBuilder makes for number, object, string and logical
 * operators against the five fixture items, by the ids each one selects. Each test instance gets a
 * freshly refilled database, and the builder is bound to that manager's criteria builder. Other
 * tests check how a null value is handled depending on the boolean flag, that an empty predicate
 * list is rejected, and how intervals with open or exclusive ends map to price ranges.
 */
package org.everit.util.core.jpa.predicate;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.everit.util.core.jpa.TestDatabase.ids;
import static org.everit.util.core.jpa.TestDatabase.name;
import static org.everit.util.core.jpa.TestDatabase.price;
import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;

import org.everit.util.core.filter.Interval;
import org.everit.util.core.jpa.TestDatabase;
import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class PredicateBuilderTest {

  private static final String ALL = "1,2,3,4,5";

  /**
   * JUnit makes a new instance for each test method, so this runs per test and every test starts
   * from the same five rows.
   */
  private final EntityManager em = TestDatabase.freshEntityManager();

  private final PredicateBuilder pb = new PredicateBuilder(em.getCriteriaBuilder());

  @Test
  public void operatorsSelectTheMatchingRows() {
    // Prices run 10 to 50 by id, so "below 30" gives items 1 and 2.
    assertEquals("1,2", ids(em, r -> pb.build(NumberOp.LT, price(r), 30, true)));
    assertEquals("4,5", ids(em, r -> pb.build(NumberOp.GT, price(r), 30, true)));
    assertEquals("1,2,3", ids(em, r -> pb.build(NumberOp.LE, price(r), 30, true)));
    assertEquals("3,4,5", ids(em, r -> pb.build(NumberOp.GE, price(r), 30, true)));
    assertEquals("3", ids(em, r -> pb.build(ObjectOp.EQ, name(r), "cherry", true)));
    assertEquals("1,2,4,5", ids(em, r -> pb.build(ObjectOp.NE, name(r), "cherry", true)));
    // Names compare alphabetically: apple and banana sort before cherry.
    assertEquals("1,2", ids(em, r -> pb.build(ObjectOp.LT, name(r), "cherry", true)));
    assertEquals("4,5", ids(em, r -> pb.build(ObjectOp.GT, name(r), "cherry", true)));
    assertEquals("1,2,3", ids(em, r -> pb.build(ObjectOp.LE, name(r), "cherry", true)));
    assertEquals("3,4,5", ids(em, r -> pb.build(ObjectOp.GE, name(r), "cherry", true)));
    // Every name but banana contains an e.
    assertEquals("1,3,4,5", ids(em, r -> pb.build(StringOp.LIKE, name(r), "%e%", true)));
    assertEquals("2", ids(em, r -> pb.build(StringOp.NOT_LIKE, name(r), "%e%", true)));
    // Above 10 and below 40 leaves prices 20 and 30.
    assertEquals("2,3", ids(em, r -> pb.build(LogicalOp.AND, pb.build(NumberOp.GT, price(r), 10, true),
        pb.build(NumberOp.LT, price(r), 40, true))));
    assertEquals("1,5", ids(em, r -> pb.build(LogicalOp.OR, pb.build(NumberOp.LT, price(r), 20, true),
        pb.build(NumberOp.GT, price(r), 40, true))));
  }

  @Test
  public void nullValueGivesAllRowsOrNone() {
    // With a null value the last argument picks the outcome: true selects all rows, false selects
    // none.
    assertEquals(ALL, ids(em, r -> pb.build(NumberOp.LT, price(r), null, true)));
    assertEquals("", ids(em, r -> pb.build(NumberOp.LT, price(r), null, false)));
    assertEquals(ALL, ids(em, r -> pb.build(ObjectOp.EQ, name(r), null, true)));
    assertEquals("", ids(em, r -> pb.build(ObjectOp.EQ, name(r), null, false)));
    // An empty pattern with true also selects all rows.
    assertEquals(ALL, ids(em, r -> pb.build(StringOp.LIKE, name(r), "", true)));
    assertEquals("", ids(em, r -> pb.build(StringOp.LIKE, name(r), null, false)));
  }

  @Test
  public void emptyPredicateArrayIsRejected() {
    assertFails(ErrorCode.EMPTY_COLLECTION, () -> pb.build(LogicalOp.AND), "predicate");
  }

  @Test
  public void intervalsWithInclusiveExclusiveAndOpenEnds() {
    // The two-argument interval includes both ends: prices 20, 30 and 40.
    assertEquals("2,3,4", ids(em, r -> pb.build(price(r), new Interval<>(20, 40))));
    // With both ends exclusive, only price 30 lies strictly between 20 and 40.
    assertEquals("3", ids(em, r -> pb.build(price(r), new Interval<>(20, 40, false, false))));
    // A null bound leaves that end open, and two null bounds select everything.
    assertEquals("3,4,5", ids(em, r -> pb.build(price(r), new Interval<Integer>(30, null))));
    assertEquals(ALL, ids(em, r -> pb.build(price(r), new Interval<Integer>(null, null))));
  }
}
