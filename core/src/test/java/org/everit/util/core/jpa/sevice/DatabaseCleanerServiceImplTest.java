/*
 * Checks that DatabaseCleanerServiceImpl deletes the rows of all entities, or of the given ones,
 * in the fixture database where items refer to owners. Each test begins its own transaction on a
 * fresh manager. All but one test read the row counts inside that transaction and then roll back,
 * so the refilled data is not lost.
 */
package org.everit.util.core.jpa.sevice;

import static org.everit.util.core.jpa.TestDatabase.count;
import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.everit.util.core.jpa.Item;
import org.everit.util.core.jpa.Owner;
import org.everit.util.core.jpa.TestDatabase;
import org.junit.Test;

public class DatabaseCleanerServiceImplTest {

  private final EntityManager em = TestDatabase.freshEntityManager();

  private final DatabaseCleanerServiceImpl cleaner = new DatabaseCleanerServiceImpl();

  @Test
  public void deletesAllRecordsDespiteForeignKeys() {
    cleaner.setEm(em);
    em.getTransaction().begin();
    cleaner.deleteAllRecordsFromAllEntities();
    // The blocked try marks the transaction rollback-only, so the result shows within it.
    assertEquals(0, count(em, Item.class));
    assertEquals(0, count(em, Owner.class));
    em.getTransaction().rollback();
  }

  @Test
  public void referringRowsBlockOnlyTheFirstTry() {
    cleaner.setEm(em);
    em.getTransaction().begin();
    // Owners are listed before the items that refer to them, yet both tables still end up empty.
    cleaner.deleteAllRecordsFromEntities(new Class<?>[] { Owner.class, Item.class });
    assertEquals(0, count(em, Item.class));
    assertEquals(0, count(em, Owner.class));
    em.getTransaction().rollback();
  }

  @Test
  public void deletesOnlyTheGivenEntities() {
    cleaner.setEm(em);
    em.getTransaction().begin();
    cleaner.deleteAllRecordsFromEntities(new Class<?>[] { Item.class });
    em.getTransaction().commit();
    assertEquals(0, count(em, Item.class));
    // Only items were listed, so the fixture's two owners remain.
    assertEquals(2, count(em, Owner.class));
  }

  @Test(expected = PersistenceException.class)
  public void recordsThatCannotBeDeletedFail() {
    cleaner.setEm(em);
    em.getTransaction().begin();
    try {
      // Owners alone cannot be removed while items still refer to them, so the call throws
      // PersistenceException and the finally block rolls back.
      cleaner.deleteAllRecordsFromEntities(new Class<?>[] { Owner.class });
    } finally {
      em.getTransaction().rollback();
    }
  }
}
