package org.everit.util.core.crypto;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Crypto configuration. Contains information on what algorithms should be used for encryption.
 */
public class CryptoConfiguration {

  /**
   * Length in bits. 128 bits gives a 16-byte AES key.
   */
  private static final Integer AES_DEFAULT_KEY_LENGTH = 128;

  private static final Integer AES_DEFAULT_ITERATION_COUNT = 1024;

  /**
   * Shared by every caller. All fields are final and of immutable types, so callers cannot alter
   * it.
   */
  private static final CryptoConfiguration AES_DEFAULT_CONFIGURATION = new CryptoConfiguration("AES/CBC/PKCS5Padding",
      "PBKDF2WithHmacSHA1", "AES", AES_DEFAULT_ITERATION_COUNT,
      AES_DEFAULT_KEY_LENGTH);

  public static CryptoConfiguration getDefaultConfigForAes() {
    return AES_DEFAULT_CONFIGURATION;
  }

  /**
   * The transformation passed to {@link javax.crypto.Cipher#getInstance(String)}.
   */
  private final String transformation;

  /**
   * Algorithm name given to the derived key bytes. It must match the cipher algorithm in the
   * transformation.
   */
  private final String algorithmDefinition;
  /**
   * When null, the key spec uses the password only, and salt and keyLength are ignored.
   */
  private final Integer iterationCount;

  /**
   * Only applied when iterationCount is present.
   */
  private final Integer keyLength;

  /**
   * SecretKeyFactory algorithm used to derive the key from the password.
   */
  private final String algorithm;

  /**
   * Creates a CryptoConfiguration.
   *
   * @param transformation
   *          The transformation passed to {@link javax.crypto.Cipher#getInstance(String)}.
   * @param algorithm
   *          This is a SecretKeyFactory algorithm. Eg: PBKDF2WithHmacSHA1.
   * @param algorithmDefinition
   *          This is the algorithm used by the SecretKey, eg: AES.
   * @param iterationCount
   *          The number of iterations to perform, or null to not to use an iteration count.
   * @param keyLength
   *          The keyLength in bits, or null for the default key length for the algorithm. For more information, see
   *          javax.crypto.spec.PBEKeySpec.
   */
  public CryptoConfiguration(final String transformation,
      final String algorithm,
      final String algorithmDefinition,
      final Integer iterationCount, final Integer keyLength) {
    super();
    ValidationUtil.isNotNull(transformation, "transformation cannot be null");
    ValidationUtil.isNotNull(algorithm, "algorithm cannot be null");
    ValidationUtil.isNotNull(algorithmDefinition, "algorithmDefinition cannot be null");
    this.transformation = transformation;
    this.algorithmDefinition = algorithmDefinition;
    this.iterationCount = iterationCount;
    this.keyLength = keyLength;
    this.algorithm = algorithm;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public String getAlgorithmDefinition() {
    return algorithmDefinition;
  }

  public Integer getIterationCount() {
    return iterationCount;
  }

  public Integer getKeyLength() {
    return keyLength;
  }

  public String getTransformation() {
    return transformation;
  }
}
