/*
 * Checks that AESCryptoUtil round-trips data under the default AES configuration, both with an
 * eight-byte salt and with a null salt. It also checks that a wrong password never gives the plain
 * data back, and that null data, a null password or a null holder is rejected with NULL_PARAMETER
 * and the matching message. The same password, salt and configuration must be passed to encryptAES
 * and decryptAES for the round trip to work.
 */
package org.everit.util.core.crypto;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class AESCryptoUtilTest {

  private static final CryptoConfiguration CONFIG = CryptoConfiguration.getDefaultConfigForAes();

  private static final byte[] SALT = { 1, 2, 3, 4, 5, 6, 7, 8 };

  private static final byte[] DATA = "a secret text".getBytes(StandardCharsets.UTF_8);

  @Test
  public void decryptGivesTheDataBack() {
    CryptoHolder holder = AESCryptoUtil.encryptAES("pw".toCharArray(), SALT, DATA, CONFIG);
    // The ciphertext must differ from the input, so an encryption that passed the data through
    // unchanged would fail here.
    assertFalse(Arrays.equals(DATA, holder.getEncryptedData()));
    assertArrayEquals(DATA, AESCryptoUtil.decryptAES("pw".toCharArray(), SALT, holder, CONFIG));
  }

  @Test
  public void nullSaltWorksWithTheDefaultConfiguration() {
    // A null salt is accepted as long as encryption and decryption both pass null.
    CryptoHolder holder = AESCryptoUtil.encryptAES("pw".toCharArray(), null, DATA, CONFIG);
    assertArrayEquals(DATA, AESCryptoUtil.decryptAES("pw".toCharArray(), null, holder, CONFIG));
  }

  @Test
  public void wrongPasswordFailsOrGivesOtherBytes() {
    CryptoHolder holder = AESCryptoUtil.encryptAES("pw".toCharArray(), SALT, DATA, CONFIG);
    try {
      // A different password either throws CryptoException or yields other bytes; the test accepts
      // both outcomes, but the original data fails it.
      assertFalse(Arrays.equals(DATA, AESCryptoUtil.decryptAES("other".toCharArray(), SALT, holder, CONFIG)));
    } catch (CryptoException e) {
      // a padding failure is the usual outcome
    }
  }

  @Test
  public void nullArgumentsAreRejected() {
    assertFails(ErrorCode.NULL_PARAMETER, () -> AESCryptoUtil.encryptAES("pw".toCharArray(), SALT, null, CONFIG),
        "data cannot be null");
    assertFails(ErrorCode.NULL_PARAMETER, () -> AESCryptoUtil.encryptAES(null, SALT, DATA, CONFIG),
        "password cannot be null");
    assertFails(ErrorCode.NULL_PARAMETER, () -> AESCryptoUtil.decryptAES("pw".toCharArray(), SALT, null, CONFIG),
        "cryptoHolder cannot be null");
  }
}
