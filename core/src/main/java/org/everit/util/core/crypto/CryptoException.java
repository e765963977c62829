package org.everit.util.core.crypto;

/**
 * Unchecked wrapper for the checked JCE exceptions thrown during encryption and decryption.
 */
public class CryptoException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor for the exception.
   *
   * @param cause
   *          The cause of the exception.
   */
  public CryptoException(final Throwable cause) {
    super(cause);
  }

}
