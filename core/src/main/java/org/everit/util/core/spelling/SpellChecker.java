package org.everit.util.core.spelling;

import java.util.Locale;

import org.everit.util.core.spelling.dto.SpellRequest;
import org.everit.util.core.spelling.dto.SpellResponse;

/**
 * An interface definition of the Spell Checker module.
 *
 */
public interface SpellChecker {

  /**
   * Performs the spell checking based on the given <code>spellRequest</code>.
   *
   * @param spellRequest
   *          The {@link SpellRequest} object which the spell checker based on.
   * @param locale
   *          The requested locale may determine target search engine and behaviour. May be
   *          <code>null</code>, in this case the actual behaviour is undefined.
   *
   * @return {@link SpellResponse} object or null if search failed.
   */
  SpellResponse check(final SpellRequest spellRequest, final Locale locale);

}
