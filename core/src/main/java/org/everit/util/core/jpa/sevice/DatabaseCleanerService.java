package org.everit.util.core.jpa.sevice;

/**
 * Utility methods for JPA entity deletion.
 *
 */
public interface DatabaseCleanerService {

  /**
   * Deletes all entities with the JPA provider {@link EntityManager}.
   */
  void deleteAllRecordsFromAllEntities();

  /**
   * Deletes all records of only the given entity classes.
   */
  void deleteAllRecordsFromEntities(Class<?>[] entityClasses);

}
