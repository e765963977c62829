/*
 * Sets up the shared JPA test data and runs queries against it. The factory for the "test"
 * persistence unit is created on first use. freshEntityManager then deletes and refills the Item
 * and Owner tables in one committed transaction. Each call closes the manager handed out before,
 * so at most one manager from this class is open at a time. The query helpers render results as
 * comma-joined ids, which tests compare with literal strings such as "1,2".
 */
package org.everit.util.core.jpa;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * The test persistence unit on H2: two owners and five items, apple (1, price 10, 2020-01-01) to
 * elder (5, price 50, 2020-05-01); the first two belong to the first owner.
 */
public final class TestDatabase {

  /**
   * Index i gives the name of the item with id i + 1.
   */
  private static final String[] NAMES = { "apple", "banana", "cherry", "date", "elder" };

  /**
   * Created on the first call to freshEntityManager and reused by every later call.
   */
  private static EntityManagerFactory emf;

  /**
   * The manager handed out last, kept so that the next call can close it.
   */
  private static EntityManager current;

  /**
   * The month is 1-based here while GregorianCalendar counts from 0, so firstOfMonth(3) passes 2
   * and yields 2020-03-01.
   */
  public static Calendar firstOfMonth(final int month) {
    return new GregorianCalendar(2020, month - 1, 1);
  }

  /**
   * Refills the tables and returns a new entity manager; the one handed out before is closed.
   */
  public static synchronized EntityManager freshEntityManager() {
    if (emf == null) {
      emf = Persistence.createEntityManagerFactory("test");
    }
    // A test still holding the earlier manager cannot use it after this call.
    if (current != null && current.isOpen()) {
      current.close();
    }
    EntityManager em = emf.createEntityManager();
    current = em;
    em.getTransaction().begin();
    // Items are deleted before owners because each item refers to an owner.
    em.createQuery("delete from Item").executeUpdate();
    em.createQuery("delete from Owner").executeUpdate();
    Owner anna = new Owner(1L, "anna");
    Owner bob = new Owner(2L, "bob");
    em.persist(anna);
    em.persist(bob);
    for (int i = 0; i < NAMES.length; i++) {
      // Id, price and month follow the index: i = 2 gives id 3, cherry, price 30, 2020-03-01,
      // owned by bob. Only i 0 and 1 go to anna.
      em.persist(new Item(i + 1L, NAMES[i], (i + 1) * 10, firstOfMonth(i + 1), i < 2 ? anna : bob));
    }
    em.getTransaction().commit();
    // Clearing detaches the persisted entities, so later reads in tests go to the database instead
    // of returning cached instances.
    em.clear();
    return em;
  }

  /**
   * Joins the ids in list order with commas and no spaces; an empty list gives an empty string.
   */
  public static String ids(final List<Item> items) {
    List<String> ids = new ArrayList<>();
    for (Item item : items) {
      ids.add(String.valueOf(item.getId()));
    }
    return String.join(",", ids);
  }

  /**
   * The ids of the items that the predicate selects, in id order, such as "1,2".
   */
  public static String ids(final EntityManager em, final Function<Root<Item>, Predicate> where) {
    CriteriaBuilder cb = em.getCriteriaBuilder();
    CriteriaQuery<Item> query = cb.createQuery(Item.class);
    Root<Item> root = query.from(Item.class);
    // Ordering by id makes the resulting string stable enough to compare literally.
    query.where(where.apply(root)).orderBy(cb.asc(root.get("id")));
    return ids(em.createQuery(query).getResultList());
  }

  public static Path<Integer> price(final Root<Item> root) {
    return root.get("price");
  }

  public static Path<String> name(final Root<Item> root) {
    return root.get("name");
  }

  public static TypedQuery<Item> allItems(final EntityManager em) {
    return em.createQuery("select i from Item i order by i.id", Item.class);
  }

  /**
   * Builds the JPQL entity name from the simple class name, so the entity name has to match it.
   */
  public static long count(final EntityManager em, final Class<?> entity) {
    return em.createQuery("select count(e) from " + entity.getSimpleName() + " e", Long.class)
        .getSingleResult();
  }

  private TestDatabase() {
  }
}
