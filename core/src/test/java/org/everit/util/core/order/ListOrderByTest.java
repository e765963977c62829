/*
 * Checks ListOrderBy, a size-bounded list of orders with directions where the latest added order
 * comes first. The tests cover moving an existing order to the front, dropping the last entry when
 * full, trimming in the constructor, and Java serialization.
 */
package org.everit.util.core.order;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ListOrderByTest {

  /**
   * Renders each entry as its order plus "+" for ascending or "-" for descending, for example
   * "a-,b+".
   */
  private static String describe(final ListOrderBy<String> list) {
    List<String> result = new ArrayList<>();
    for (Iterator<OrderBy<String>> it = list.iterator(); it.hasNext();) {
      OrderBy<String> orderBy = it.next();
      result.add(orderBy.getOrder() + (orderBy.isAscending() ? "+" : "-"));
    }
    return String.join(",", result);
  }

  @Test
  public void addingMovesTheOrderToTheFront() {
    ListOrderBy<String> list = new ListOrderBy<>();
    list.add("a", true);
    list.add("b", true);
    // A distinct but equal string replaces the earlier "a", so entries match by equals, not
    // identity, and the new direction wins.
    list.add(new String("a"), false);
    assertEquals("a-,b+", describe(list));
  }

  @Test
  public void fullListDropsItsLastEntry() {
    // The second argument is the maximum size.
    ListOrderBy<String> list = new ListOrderBy<>(null, 2);
    list.add("a", true);
    list.add("b", true);
    list.add("c", true);
    // Adding c to the full list b, a puts c in front and drops a from the end.
    assertEquals("c+,b+", describe(list));
  }

  @Test
  public void constructorKeepsAtMostMaxSizeEntries() {
    List<OrderBy<String>> orders = Arrays.asList(new OrderBy<>("a", true), new OrderBy<>("b", false),
        new OrderBy<>("c", true));
    // The constructor keeps the given order and stops after maxSize entries; a larger maxSize
    // keeps all three.
    assertEquals("a+,b-", describe(new ListOrderBy<>(orders, 2)));
    assertEquals("a+,b-,c+", describe(new ListOrderBy<>(orders, 5)));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void listWithEntriesSerializes() throws Exception {
    ListOrderBy<String> list = new ListOrderBy<>();
    list.add("a", false);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(list);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      // The order and its direction both survive a write and read.
      assertEquals("a-", describe((ListOrderBy<String>) in.readObject()));
    }
  }
}
