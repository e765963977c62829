package org.everit.util.core.jpa;

import static org.junit.Assert.assertEquals;

import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.everit.util.core.filter.Interval;
import org.junit.Test;

public class SkipperCriteriaBuilderImplTest {

  private static final String ALL = "1,2,3,4,5";

  private static final Integer NONE = null;

  private final EntityManager em = TestDatabase.freshEntityManager();

  private final SkipperCriteriaBuilder scb = new SkipperCriteriaBuilderImpl(em.getCriteriaBuilder());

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
  public void valueComparisonsSkipNullValues() {
    assertEquals("3", where(r -> scb.equal(price(r), 30)));
    assertEquals(ALL, where(r -> scb.equal(price(r), NONE)));
    assertEquals("1,2,4,5", where(r -> scb.notEqual(price(r), 30)));
    assertEquals(ALL, where(r -> scb.notEqual(price(r), NONE)));
    assertEquals("4,5", where(r -> scb.greaterThan(price(r), 30)));
    assertEquals(ALL, where(r -> scb.greaterThan(price(r), NONE)));
    assertEquals("3,4,5", where(r -> scb.greaterThanOrEqualTo(price(r), 30)));
    assertEquals(ALL, where(r -> scb.greaterThanOrEqualTo(price(r), NONE)));
    assertEquals("1,2", where(r -> scb.lessThan(price(r), 30)));
    assertEquals(ALL, where(r -> scb.lessThan(price(r), NONE)));
    assertEquals("1,2,3", where(r -> scb.lessThanOrEqualTo(price(r), 30)));
    assertEquals(ALL, where(r -> scb.lessThanOrEqualTo(price(r), NONE)));
    assertEquals("4,5", where(r -> scb.gt(price(r), 30)));
    assertEquals(ALL, where(r -> scb.gt(price(r), NONE)));
    assertEquals("3,4,5", where(r -> scb.ge(price(r), 30)));
    assertEquals(ALL, where(r -> scb.ge(price(r), NONE)));
    assertEquals("1,2", where(r -> scb.lt(price(r), 30)));
    assertEquals(ALL, where(r -> scb.lt(price(r), NONE)));
    assertEquals("1,2,3", where(r -> scb.le(price(r), 30)));
    assertEquals(ALL, where(r -> scb.le(price(r), NONE)));
  }

  @Test
  public void likeSkipsEmptyAndNullPatterns() {
    for (String pattern : new String[] { null, "", "%", "%%", "%null%" }) {
      assertEquals(pattern, ALL, where(r -> scb.like(name(r), pattern)));
      assertEquals(pattern, ALL, where(r -> scb.like(name(r), pattern, '\\')));
    }
    assertEquals("2", where(r -> scb.like(name(r), "%an%")));
    assertEquals("2", where(r -> scb.like(name(r), "%an%", '\\')));
  }

  @Test
  public void notLikeSkipsOnlyNull() {
    assertEquals(ALL, where(r -> scb.notLike(name(r), (String) null)));
    assertEquals("", where(r -> scb.notLike(name(r), "%")));
    assertEquals("1,3,4,5", where(r -> scb.notLike(name(r), "%an%")));
  }

  @Test
  public void betweenKeepsTheBoundsGiven() {
    assertEquals("2,3,4,5", where(r -> scb.between(price(r), new Interval<Integer>(20, null))));
    assertEquals("1,2", where(r -> scb.between(price(r), new Interval<Integer>(null, 30, true, false))));
    assertEquals(ALL, where(r -> scb.between(price(r), (Interval<Integer>) null)));
    assertEquals("2,3,4", where(r -> scb.between(price(r), 20, 40)));
    assertEquals(ALL, where(r -> scb.between(price(r), 20, NONE)));
  }
}
