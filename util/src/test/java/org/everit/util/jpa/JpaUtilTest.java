/*
 * Checks that JpaUtil.addRange limits a query over the five test items. PagedRange(2, 2) gives the
 * second page of two, ids 3 and 4; a null range leaves all five rows; Range(3) skips the first
 * three rows and gives 4 and 5.
 */
package org.everit.util.jpa;

import static org.everit.util.core.jpa.TestDatabase.allItems;
import static org.everit.util.core.jpa.TestDatabase.ids;
import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;

import org.everit.util.core.jpa.TestDatabase;
import org.everit.util.core.paging.PagedRange;
import org.everit.util.core.paging.Range;
import org.junit.Test;

public class JpaUtilTest {

  private final EntityManager em = TestDatabase.freshEntityManager();

  @Test
  public void rangeSelectsThePage() {
    assertEquals("3,4", ids(JpaUtil.addRange(allItems(em), new PagedRange(2, 2)).getResultList()));
    assertEquals("1,2,3,4,5", ids(JpaUtil.addRange(allItems(em), null).getResultList()));
    assertEquals("4,5", ids(JpaUtil.addRange(allItems(em), new Range(3)).getResultList()));
  }
}
