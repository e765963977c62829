package org.everit.util.core.spelling.dto;

import javax.xml.bind.annotation.XmlValue;

/**
 * One correction of the Spell Response: the text content of a <code>c</code> element.
 *
 */
public class SpellCorrection {

  protected String value;

  @XmlValue
  public String getValue() {
    return value;
  }

  public void setValue(final String value) {
    this.value = value;
  }

}
