package org.everit.util.core.jpa.predicate;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertEquals;

import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.everit.util.core.filter.Interval;
import org.everit.util.core.jpa.Item;
import org.everit.util.core.jpa.TestDatabase;
import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class PredicateBuilderTest {

  private static final String ALL = "1,2,3,4,5";

  private final EntityManager em = TestDatabase.freshEntityManager();

  private final PredicateBuilder pb = new PredicateBuilder(em.getCriteriaBuilder());

  private static Path<Integer> price(final Root<Item> root) {
    return root.get("price");
  }

  private static Path<String> name(final Root<Item> root) {
    return root.get("name");
  }

  private String where(final Function<Root<Item>, Predicate> predicate) {
    return TestDatabase.ids(em, (cb, root) -> predicate.apply(root));
  }

  @Test
  public void operatorsSelectTheMatchingRows() {
    assertEquals("1,2", where(r -> pb.build(NumberOp.LT, price(r), 30, true)));
    assertEquals("4,5", where(r -> pb.build(NumberOp.GT, price(r), 30, true)));
    assertEquals("1,2,3", where(r -> pb.build(NumberOp.LE, price(r), 30, true)));
    assertEquals("3,4,5", where(r -> pb.build(NumberOp.GE, price(r), 30, true)));
    assertEquals("3", where(r -> pb.build(ObjectOp.EQ, name(r), "cherry", true)));
    assertEquals("1,2,4,5", where(r -> pb.build(ObjectOp.NE, name(r), "cherry", true)));
    assertEquals("1,2", where(r -> pb.build(ObjectOp.LT, name(r), "cherry", true)));
    assertEquals("4,5", where(r -> pb.build(ObjectOp.GT, name(r), "cherry", true)));
    assertEquals("1,2,3", where(r -> pb.build(ObjectOp.LE, name(r), "cherry", true)));
    assertEquals("3,4,5", where(r -> pb.build(ObjectOp.GE, name(r), "cherry", true)));
    assertEquals("1,3,4,5", where(r -> pb.build(StringOp.LIKE, name(r), "%e%", true)));
    assertEquals("2", where(r -> pb.build(StringOp.NOT_LIKE, name(r), "%e%", true)));
    assertEquals("2,3", where(r -> pb.build(LogicalOp.AND, pb.build(NumberOp.GT, price(r), 10, true),
        pb.build(NumberOp.LT, price(r), 40, true))));
    assertEquals("1,5", where(r -> pb.build(LogicalOp.OR, pb.build(NumberOp.LT, price(r), 20, true),
        pb.build(NumberOp.GT, price(r), 40, true))));
  }

  @Test
  public void nullValueGivesAllRowsOrNone() {
    assertEquals(ALL, where(r -> pb.build(NumberOp.LT, price(r), null, true)));
    assertEquals("", where(r -> pb.build(NumberOp.LT, price(r), null, false)));
    assertEquals(ALL, where(r -> pb.build(ObjectOp.EQ, name(r), null, true)));
    assertEquals("", where(r -> pb.build(ObjectOp.EQ, name(r), null, false)));
    assertEquals(ALL, where(r -> pb.build(StringOp.LIKE, name(r), "", true)));
    assertEquals("", where(r -> pb.build(StringOp.LIKE, name(r), null, false)));
  }

  @Test
  public void emptyPredicateArrayIsRejected() {
    assertFails(ErrorCode.EMPTY_COLLECTION, () -> pb.build(LogicalOp.AND), "predicate");
  }

  @Test
  public void intervalsWithInclusiveExclusiveAndOpenEnds() {
    assertEquals("2,3,4", where(r -> pb.build(price(r), new Interval<>(20, 40))));
    assertEquals("3", where(r -> pb.build(price(r), new Interval<>(20, 40, false, false))));
    assertEquals("3,4,5", where(r -> pb.build(price(r), new Interval<Integer>(30, null))));
    assertEquals(ALL, where(r -> pb.build(price(r), new Interval<Integer>(null, null))));
  }
}
