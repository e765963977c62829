package org.everit.util.core.jpa.sevice;

import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.metamodel.EntityType;

import org.everit.util.core.jpa.JpaUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for JPA entity deletion.
 */
public class DatabaseCleanerServiceImpl implements DatabaseCleanerService {

  /**
   * The logger is named after JpaUtil, so these messages appear under that category.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(JpaUtil.class);

  /**
   * Must be set through setEm before either delete method is called.
   */
  private EntityManager em;

  /**
   * Execute deletion on a list of given entity class names.
   *
   * @param entityClassNames
   *          The list of entity class names. Can't be <code>null</code>.
   */
  private void deleteAllRecords(final String[] entityClassNames) {

    /* There might be a foreign key dependency between two entities metamodel. Therefore the
     * deletion could fail if the root entity is deleted before one that has the dependency on it. To
     * create a
     * more general solution we list the metamodel and try to delete all of them "number of metamodel"
     * time. That should be enough to remove all the content regardless of the order of metamodel. */

    LOGGER.info("Deletion of all entities started...");

    int numberOfEntities = entityClassNames.length;
    Exception failure = null;

    // Runs N passes over N entities. With acyclic foreign keys, every pass empties at least the
    // entities no longer referenced, so a chain of N entities is empty after at most N passes. For
    // example, 3 entities give up to 9 delete attempts.
    for (int i = 0; i < numberOfEntities; i++) {
      failure = null;
      for (String entityClassName : entityClassNames) {
        try {
          // Bulk JPQL delete, so cascades and entity lifecycle callbacks are not applied.
          em.createQuery("delete from " + entityClassName).executeUpdate();
        } catch (Exception e) {
          // Failures are logged at debug level and retried in the next pass. A failure in the last
          // pass leaves records behind, so it is thrown after the loop.
          failure = e;
          LOGGER.debug("Failed to delete all records from [" + entityClassName + "]. "
              + "Will be tried next time.", e);
        }
      }
    }
    if (failure != null) {
      throw new PersistenceException("Deletion of all entities failed", failure);
    }

    LOGGER.info("Deletion of all entities finished successfully...");
  }

  /**
   * Deletes all entities with the JPA provider {@link EntityManager}.
   */
  @Override
  public void deleteAllRecordsFromAllEntities() {

    // Metamodel entity names are the names JPQL expects after "from".
    Set<EntityType<?>> entities = em.getMetamodel().getEntities();

    int i = 0;
    String[] entityClassNames = new String[entities.size()];
    for (EntityType<?> entityType : entities) {
      entityClassNames[i] = entityType.getName();
      i++;
    }

    deleteAllRecords(entityClassNames);
  }

  @Override
  public void deleteAllRecordsFromEntities(final Class<?>[] entityClasses) {
    int i = 0;
    // An empty array issues no delete statement at all.
    String[] entityClassNames = new String[entityClasses.length];
    for (Class<?> entityClass : entityClasses) {
      entityClassNames[i] = entityClass.getName();
      i++;
    }

    deleteAllRecords(entityClassNames);
  }

  public void setEm(final EntityManager em) {
    this.em = em;
  }

}
