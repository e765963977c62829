/*
 * Checks that HexUtil turns bytes into upper-case hex and back, that it reads lower-case hex too,
 * that null gives null both ways, and that it rejects odd-length strings.
 */
package org.everit.util.core.hex;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class HexUtilTest {

  @Test
  public void bytesRoundTripThroughUpperCaseHex() {
    byte[] bytes = { 0, 15, 16, 127, -128, -1 };
    String hex = HexUtil.byteArryayToHexString(bytes);
    // Each byte becomes two upper-case digits and negative bytes are read unsigned: -128 gives 80
    // and -1 gives FF.
    assertEquals("000F107F80FF", hex);
    assertArrayEquals(bytes, HexUtil.hexStringToByteArray(hex));
    assertArrayEquals(bytes, HexUtil.hexStringToByteArray(hex.toLowerCase()));
  }

  @Test
  public void nullAndOddLength() {
    assertNull(HexUtil.byteArryayToHexString(null));
    assertNull(HexUtil.hexStringToByteArray(null));
    // Three characters cannot be split into byte pairs, so the call fails with NOT_EVEN_NUMBER and
    // the length 3 as a long.
    assertFails(ErrorCode.NOT_EVEN_NUMBER, () -> HexUtil.hexStringToByteArray("ABC"), "stringLength", 3L);
  }
}
