/*
 * Carries the text to spell check; JAXB maps it to the text child of a spellrequest root element.
 */
package org.everit.util.core.spelling.dto;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Spell Request: the text to check.
 *
 */
@XmlRootElement(name = "spellrequest")
public class SpellRequest {

  protected String text;

  @XmlElement(name = "text")
  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }

}
