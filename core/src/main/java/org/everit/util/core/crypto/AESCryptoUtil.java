package org.everit.util.core.crypto;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Crypto utilities for AES encryption / decryption.
 */
public final class AESCryptoUtil {

  /**
   * Stands for a null salt, since a PBKDF2 factory rejects a spec without one.
   */
  private static final byte[] NO_SALT = new byte[8];

  /**
   * An iteration count gives a salted spec, with NO_SALT for a null salt. If it is null, only the
   * password is used, and salt and keyLength are ignored.
   */
  private static KeySpec constructKeySpec(final char[] password, final byte[] salt,
      final CryptoConfiguration configuration) {
    ValidationUtil.isNotNull(password, "password cannot be null");
    ValidationUtil.isNotNull(configuration, "configuration cannot be null");
    // Construct the keySpec
    final KeySpec spec;

    if (configuration.getIterationCount() != null) {
      final byte[] usedSalt = (salt == null) ? NO_SALT : salt;
      // A null key length leaves the derived key size to the provider's default for the factory
      // algorithm.
      if (configuration.getKeyLength() == null) {
        spec = new PBEKeySpec(password, usedSalt, configuration.getIterationCount().intValue());
      } else {
        spec = new PBEKeySpec(password, usedSalt,
            configuration.getIterationCount().intValue(),
            configuration.getKeyLength().intValue());
      }
    } else {
      spec = new PBEKeySpec(password);
    }
    return spec;
  }

  /**
   * Decrypts the provided data with the provided password using AES encryption. The AES transformation is provided by
   * the {@link CryptoConfiguration}, can be generated using {@link CryptoConfiguration#getDefaultConfigForAes()} if
   * `AES/CBC/PKCS5Padding' is good enough.
   *
   * @param password
   *          The password used for the encryption process.
   * @param salt
   *          The provided salt, or null if none is used.
   * @param cryptoHolder
   *          The encrypted information that needs to be decrypted. Cannot be null.
   * @param configuration
   *          The configuration describing the encryption parameters.
   * @return The decrypted information as one byte array.
   */
  public static byte[] decryptAES(final char[] password, final byte[] salt, final CryptoHolder cryptoHolder,
      final CryptoConfiguration configuration) {
    // Password, salt and configuration must match those used by encryptAES, or a different key is
    // derived. Password is null-checked in constructKeySpec.
    ValidationUtil.isNotNull(cryptoHolder, "cryptoHolder cannot be null");
    ValidationUtil.isNotNull(configuration, "configuration cannot be null");

    try {
      // Get the cipher
      final Cipher cipher = Cipher.getInstance(configuration.getTransformation());

      // Generate a secret key
      final SecretKeyFactory factory = SecretKeyFactory.getInstance(configuration.getAlgorithm());
      final KeySpec spec = constructKeySpec(password, salt, configuration);
      final SecretKey derivedKey = factory.generateSecret(spec);
      // The factory's key is tagged with the derivation algorithm name, so its bytes are
      // re-wrapped as an algorithmDefinition key that the cipher accepts. With the default 128-bit
      // length this gives a 16-byte AES key.
      final SecretKey secret = new SecretKeySpec(derivedKey.getEncoded(), configuration.getAlgorithmDefinition());

      // Initialize the cipher for decryption

      IvParameterSpec ivParameterSpec = null;
      if (cryptoHolder.getInitialVector() != null) {
        ivParameterSpec = new IvParameterSpec(cryptoHolder.getInitialVector());
      }
      // The IV must be the one stored with the ciphertext by encryptAES. CBC decryption with any
      // other IV corrupts the first block.
      cipher.init(Cipher.DECRYPT_MODE, secret, ivParameterSpec);

      // A wrong password or altered data usually surfaces here as BadPaddingException, which is
      // wrapped like every other checked JCE failure.
      return cipher.doFinal(cryptoHolder.getEncryptedData());
    } catch (final NoSuchAlgorithmException e) {
      // Checked JCE exceptions are rethrown unchecked as CryptoException, so callers need no
      // throws clauses.
      throw new CryptoException(e);
    } catch (final NoSuchPaddingException e) {
      throw new CryptoException(e);
    } catch (final InvalidKeyException e) {
      throw new CryptoException(e);
    } catch (final IllegalBlockSizeException e) {
      throw new CryptoException(e);
    } catch (final BadPaddingException e) {
      throw new CryptoException(e);
    } catch (final InvalidKeySpecException e) {
      throw new CryptoException(e);
    } catch (final InvalidAlgorithmParameterException e) {
      throw new CryptoException(e);
    }

  }

  /**
   * Encrypts the provided data with the provided password using AES encryption. The AES transformation is provided by
   * the {@link CryptoConfiguration}, can be generated using {@link CryptoConfiguration#getDefaultConfigForAes()} if
   * `AES/CBC/PKCS5Padding' is good enough.
   *
   * @param password
   *          The password used for the encryption process.
   * @param salt
   *          The provided salt, or null if none is used.
   * @param data
   *          The data that should be encrypted. Cannot be null.
   * @param configuration
   *          The configuration describing the encryption parameters.
   * @return The encrypted information represented by a CryptoHolder.
   */
  public static CryptoHolder encryptAES(final char[] password, final byte[] salt, final byte[] data,
      final CryptoConfiguration configuration) {

    // Password null-ness is checked later, in constructKeySpec.
    ValidationUtil.isNotNull(data, "data cannot be null");
    ValidationUtil.isNotNull(configuration, "configuration cannot be null");

    try {
      // Get the cipher
      final Cipher cipher = Cipher.getInstance(configuration.getTransformation());

      // Generate a secret key
      final SecretKeyFactory factory = SecretKeyFactory.getInstance(configuration.getAlgorithm());
      final KeySpec spec = constructKeySpec(password, salt, configuration);
      final SecretKey derivedKey = factory.generateSecret(spec);
      final SecretKey secret = new SecretKeySpec(derivedKey.getEncoded(), configuration.getAlgorithmDefinition());

      // Initialize the cipher for encryption
      cipher.init(Cipher.ENCRYPT_MODE, secret);
      // No IV is passed to init, so the cipher generates one. It is read back so that decryption
      // can reuse it. This needs a mode that takes an IV, such as CBC, since getParameters returns
      // null otherwise.
      final AlgorithmParameters params = cipher.getParameters();
      final byte[] iv = params.getParameterSpec(IvParameterSpec.class).getIV();

      // With PKCS5 padding the output grows to the next multiple of 16. For example, 20 bytes of
      // data give 32 bytes, and exactly 16 bytes also give 32.
      final byte[] ciphertext = cipher.doFinal(data);

      return new CryptoHolder(ciphertext, iv);
    } catch (final NoSuchAlgorithmException e) {
      throw new CryptoException(e);
    } catch (final NoSuchPaddingException e) {
      throw new CryptoException(e);
    } catch (final InvalidKeyException e) {
      throw new CryptoException(e);
    } catch (final IllegalBlockSizeException e) {
      throw new CryptoException(e);
    } catch (final BadPaddingException e) {
      throw new CryptoException(e);
    } catch (final InvalidKeySpecException e) {
      throw new CryptoException(e);
    } catch (final InvalidParameterSpecException e) {
      throw new CryptoException(e);
    }
  }

  /**
   * Static methods only; no instances.
   */
  private AESCryptoUtil() {

  }
}
