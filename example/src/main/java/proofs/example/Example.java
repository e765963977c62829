/*
 * Runs the library as a caller would and prints each result. It encrypts a UTF-8 text with AES
 * under a password and salt, prints the cipher text as hex, then decrypts it and prints the text
 * it gets back. Next it prints how the integer intervals 1 to 10 and 5 to 20 relate and what their
 * intersection is. Last, it prints the range that shiftIfNecessary returns for page 5 of 10 over
 * 23 elements.
 */
package proofs.example;

import java.nio.charset.StandardCharsets;

import org.everit.util.core.crypto.AESCryptoUtil;
import org.everit.util.core.crypto.CryptoConfiguration;
import org.everit.util.core.crypto.CryptoHolder;
import org.everit.util.core.filter.Interval;
import org.everit.util.core.hex.HexUtil;
import org.everit.util.core.paging.PagedRange;
import org.everit.util.core.paging.Range;

/**
 * Uses the library as a caller would and prints what it got.
 */
public final class Example {

  public static void main(final String[] args) {
    CryptoConfiguration config = CryptoConfiguration.getDefaultConfigForAes();
    char[] password = "correct horse".toCharArray();
    byte[] salt = "pepper and salt".getBytes(StandardCharsets.UTF_8);
    byte[] text = "Hello, proofs!".getBytes(StandardCharsets.UTF_8);
    CryptoHolder holder = AESCryptoUtil.encryptAES(password, salt, text, config);
    System.out.println("cipher text:  " + HexUtil.byteArryayToHexString(holder.getEncryptedData()));
    // Decryption needs the whole holder returned by encryptAES, together with the same password,
    // salt and configuration.
    byte[] decrypted = AESCryptoUtil.decryptAES(password, salt, holder, config);
    System.out.println("decrypted:    " + new String(decrypted, StandardCharsets.UTF_8));

    Interval<Integer> first = new Interval<>(1, 10);
    Interval<Integer> second = new Interval<>(5, 20);
    System.out.println("relation:     " + first.getRelationTo(second));
    System.out.println("intersection: " + first.intersect(second));

    // At 10 per page, 23 elements fill fewer than five pages, so this asks for a page that lies
    // past the end; the printed first result and max results show what shiftIfNecessary made of
    // it.
    Range pastTheEnd = new PagedRange(5, 10).shiftIfNecessary(23);
    System.out.println("page 5 of 10 over 23 elements: first result " + pastTheEnd.getFirstResult()
        + ", max results " + pastTheEnd.getMaxResults());
  }

  private Example() {
  }
}
