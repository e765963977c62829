/*
 * JPA test entity with a name, a price, a date-only created column and a many-to-one link to
 * Owner; the query tests filter on these fields.
 */
package org.everit.util.core.jpa;

import java.util.Calendar;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Test entity referring to an {@link Owner} by a foreign key.
 */
@Entity
public class Item {

  @Id
  private Long id;

  private String name;

  private Integer price;

  /**
   * Only the date part is stored, which matches the TemporalType.DATE binding used by the
   * parameter tests.
   */
  @Temporal(TemporalType.DATE)
  private Calendar created;

  @ManyToOne
  private Owner owner;

  /**
   * JPA needs a no-argument constructor to build loaded instances.
   */
  protected Item() {
  }

  public Item(final Long id, final String name, final Integer price, final Calendar created, final Owner owner) {
    this.id = id;
    this.name = name;
    this.price = price;
    this.created = created;
    this.owner = owner;
  }

  public Long getId() {
    return id;
  }
}
