/*
 * Checks GoogleSpellCheckerImpl against a local stub spelling server. It checks the number of
 * checked characters, one correction per misspelled word, and no corrections for correct text.
 */
package org.everit.util.core.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;

import org.everit.util.core.spelling.dto.SpellCorrection;
import org.everit.util.core.spelling.dto.SpellRequest;
import org.everit.util.core.spelling.dto.SpellResponse;
import org.junit.Test;

import proofs.stubs.SpellingServer;

public class GoogleSpellCheckerImplTest {

  @Test
  public void misspelledWordsGetSuggestions() throws Exception {
    SpellingServer server = new SpellingServer(0);
    try {
      GoogleSpellCheckerImpl checker = new GoogleSpellCheckerImpl();
      // The checker posts to whatever URL is set, here the stub's port.
      checker.setUrl("http://localhost:" + server.getPort() + "/spell");
      SpellRequest request = new SpellRequest();
      request.setText("The quick brwn fox jumpd over the lazy dog");

      SpellResponse response = checker.check(request, Locale.ENGLISH);
      // The text is 42 characters long, spaces included.
      assertEquals(42, response.getCharsChecked());
      SpellCorrection[] corrections = response.getCorrections();
      assertEquals(2, corrections.length);
      // Each correction's value holds tab-separated suggestions, in the order of the misspelled
      // words.
      assertTrue(Arrays.asList(corrections[0].getValue().split("\t")).contains("brown"));
      assertTrue(Arrays.asList(corrections[1].getValue().split("\t")).contains("jumped"));

      request.setText("The quick brown fox");
      // Correct text leaves the corrections null, not an empty array.
      assertNull(checker.check(request, Locale.ENGLISH).getCorrections());
    } finally {
      // Runs even when an assertion fails, so the stub does not stay up.
      server.stop();
    }
  }
}
