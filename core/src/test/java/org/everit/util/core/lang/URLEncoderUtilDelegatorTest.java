/*
 * Checks URL encoding with the default UTF-8, with a named charset, and failure on an unknown
 * charset.
 */
package org.everit.util.core.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class URLEncoderUtilDelegatorTest {

  private final URLEncoderUtilDelegator encoder = new URLEncoderUtilDelegator();

  @Test
  public void encodesWithUtf8ByDefault() {
    // The space becomes a plus, the ampersand is escaped, and the accented letter becomes two
    // UTF-8 bytes.
    assertEquals("a+b%26%C5%91", encoder.encode("a b&\u0151"));
  }

  @Test
  public void encodesWithTheGivenEncoding() {
    // In ISO-8859-2 the same letter is the single byte F5.
    assertEquals("%F5", encoder.encode("\u0151", "ISO-8859-2"));
  }

  @Test(expected = RuntimeException.class)
  public void unknownEncodingFails() {
    encoder.encode("a", "no-such-encoding");
  }
}
