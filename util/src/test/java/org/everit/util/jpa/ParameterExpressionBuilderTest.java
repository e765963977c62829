/*
 * Builds a criteria query over the test items with one plain parameter and one calendar parameter
 * taken from ParameterExpressionBuilder. It binds both with fillParameters and checks which rows
 * come back. It also checks that a null criteria builder and a null calendar are each rejected
 * with NULL_PARAMETER and the message the builder gives.
 */
package org.everit.util.jpa;

import static org.everit.util.core.jpa.TestDatabase.firstOfMonth;
import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.everit.util.core.jpa.Item;
import org.everit.util.core.jpa.TestDatabase;
import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class ParameterExpressionBuilderTest {

  private final EntityManager em = TestDatabase.freshEntityManager();

  @Test
  public void boundParametersSelectTheMatchingRows() {
    CriteriaBuilder cb = em.getCriteriaBuilder();
    CriteriaQuery<Item> criteria = cb.createQuery(Item.class);
    Root<Item> root = criteria.from(Item.class);
    ParameterExpressionBuilder<Item> params = new ParameterExpressionBuilder<>(cb);
    // The expressions returned by addParam and addCalendarParam go straight into the where clause;
    // the string date here is the name value being compared, not the name of a parameter.
    criteria.where(cb.notEqual(root.get("name"), params.addParam("date", String.class)),
        cb.greaterThan(root.<Calendar>get("created"), params.addCalendarParam(firstOfMonth(2), TemporalType.DATE)));
    criteria.orderBy(cb.asc(root.get("id")));
    TypedQuery<Item> query = em.createQuery(criteria);
    // fillParameters binds its values on the query that was created, so it must run after
    // createQuery and before getResultList; every parameter added so far appears in this query.
    params.fillParameters(query);
    // In the test data only ids 3 and 5 have a name other than date and a created value after
    // firstOfMonth(2).
    assertEquals("3,5", TestDatabase.ids(query.getResultList()));
  }

  @Test
  public void nullArgumentsAreRejected() {
    assertFails(ErrorCode.NULL_PARAMETER, () -> new ParameterExpressionBuilder<Item>(null),
        "CriteriaBuilder cannot be null");
    ParameterExpressionBuilder<Item> params = new ParameterExpressionBuilder<>(em.getCriteriaBuilder());
    assertFails(ErrorCode.NULL_PARAMETER, () -> params.addCalendarParam(null, TemporalType.DATE),
        "Calendar object cannot be null");
  }
}
