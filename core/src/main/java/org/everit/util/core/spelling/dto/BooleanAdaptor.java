package org.everit.util.core.spelling.dto;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * A utility class which covert an integer value to boolean value.
 *
 */
public class BooleanAdaptor extends XmlAdapter<Integer, Boolean> {

  @Override
  public Integer marshal(final Boolean v) throws Exception {
    return v == null ? null : (v ? 1 : 0);
  }

  @Override
  public Boolean unmarshal(final Integer v) throws Exception {
    // Only 1 reads as true; any other integer, such as 2, reads as false.
    return v == null ? null : (v == 1);
  }

}
