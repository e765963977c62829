/*
 * Minimal JPA test entity with an id and a name; Item's many-to-one owner link points to it.
 */
package org.everit.util.core.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Test entity that items refer to.
 */
@Entity
public class Owner {

  @Id
  private Long id;

  private String name;

  protected Owner() {
  }

  public Owner(final Long id, final String name) {
    this.id = id;
    this.name = name;
  }
}
