/*
 * JAXB-bound result of a spell check, read from a spellresult root whose attributes carry the
 * error code, clip flag, checked character count and suggested language, and whose repeated c
 * elements become the corrections array. The field initializers give the values kept when an
 * attribute is absent or when the object is built by hand.
 */
package org.everit.util.core.spelling.dto;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The Spell Response.
 *
 *
 */
@XmlRootElement(name = "spellresult")
public class SpellResponse {

  protected int error = 0;

  /**
   * Mapped through BooleanAdaptor, so an attribute value of 1 reads as true and any other number
   * as false.
   */
  protected Boolean clipped = false;

  protected int charsChecked = 0;

  protected String suggestedLanguage = null;

  /**
   * Stays null when the XML has no c element; the search path sets it to at most five entries.
   */
  protected SpellCorrection[] corrections;

  public SpellResponse() {
  }

  @XmlAttribute(name = "charschecked")
  public int getCharsChecked() {
    return charsChecked;
  }

  @XmlElement(name = "c")
  public SpellCorrection[] getCorrections() {
    return corrections;
  }

  @XmlAttribute(name = "error", required = true)
  public int getError() {
    return error;
  }

  @XmlAttribute(name = "suggestedlang")
  public String getSuggestedLanguage() {
    return suggestedLanguage;
  }

  /**
   *
   * @return <code>true</code> if requested text was too long and was clipped upon checking.
   *         <code>false</code> otherwise.
   */
  @XmlAttribute(name = "clipped")
  @XmlJavaTypeAdapter(BooleanAdaptor.class)
  public Boolean isClipped() {
    return clipped;
  }

  public void setCharsChecked(final int charsChecked) {
    this.charsChecked = charsChecked;
  }

  public void setClipped(final Boolean clipped) {
    this.clipped = clipped;
  }

  public void setCorrections(final SpellCorrection[] corrections) {
    this.corrections = corrections;
  }

  public void setError(final int error) {
    this.error = error;
  }

  public void setSuggestedLanguage(final String suggestedLanguage) {
    this.suggestedLanguage = suggestedLanguage;
  }

}
