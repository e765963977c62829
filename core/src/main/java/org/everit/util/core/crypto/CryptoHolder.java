package org.everit.util.core.crypto;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Holder class to return together the result of an encryption.<br/>
 * Neither the encrypted data nor the initial vector may be null.<br/>
 * Instances of this class are immutable.
 */
public class CryptoHolder {
  private final byte[] encryptedData;
  private final byte[] initialVector;

  /**
   * Constructor for the CryptoHolder.
   * Neither the encrypted data nor the initial vector may be null.
   * @param encryptedData The encrypted data.
   * @param initialVector The initial Vector.
   */
  public CryptoHolder(final byte[] encryptedData, final byte[] initialVector) {
    super();
    ValidationUtil.isNotNull(encryptedData, "encryptedData cannot be null");
    ValidationUtil.isNotNull(initialVector, "initialVector cannot be null");
    // Both arrays are copied, so later changes to the caller's arrays do not alter the holder. The
    // IV must stay paired with this ciphertext for decryption.
    this.encryptedData = new byte[encryptedData.length];
    System.arraycopy(encryptedData, 0, this.encryptedData, 0, this.encryptedData.length);
    this.initialVector = new byte[initialVector.length];
    System.arraycopy(initialVector, 0, this.initialVector, 0, this.initialVector.length);
  }

  /**
   * Each call returns a fresh copy, so callers cannot modify the holder's internal state.
   */
  public byte[] getEncryptedData() {
    final byte[] temp = new byte[encryptedData.length];
    System.arraycopy(encryptedData, 0, temp, 0, temp.length);
    return temp;
  }

  public byte[] getInitialVector() {
    final byte[] temp = new byte[initialVector.length];
    System.arraycopy(initialVector, 0, temp, 0, temp.length);
    return temp;
  }

}
