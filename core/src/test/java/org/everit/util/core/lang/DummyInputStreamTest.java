/*
 * Checks the bytes DummyInputStream generates, the couldBeFromDummyStream recognizer, and the
 * rejection of a negative length.
 */
package org.everit.util.core.lang;

import static org.everit.util.core.validation.ValidationAssert.assertFails;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;

import org.apache.commons.io.IOUtils;
import org.everit.util.core.validation.ErrorCode;
import org.junit.Test;

public class DummyInputStreamTest {

  @Test
  public void bytesWrapAfter255AndEndAfterTheLength() throws IOException {
    // The start 510 is 254 modulo 256, so the bytes are 254 and 255, then wrap to 0 and 1. The
    // stream ends after the length of 4.
    byte[] read = IOUtils.toByteArray(new DummyInputStream(4, 254 + 256));
    assertArrayEquals(new byte[] { (byte) 254, (byte) 255, 0, 1 }, read);
    assertTrue(DummyInputStream.couldBeFromDummyStream(new ByteArrayInputStream(read), 254));
    // The value 1 followed by 3 skips 2, so these bytes are not a sequence starting at 1.
    assertFalse(DummyInputStream.couldBeFromDummyStream(new ByteArrayInputStream(new byte[] { 1, 3 }), 1));
  }

  @Test
  public void negativeLengthIsRejected() {
    assertFails(ErrorCode.NOT_GREATER_THAN_OR_EQUAL_TO, () -> new DummyInputStream(-1, 0), "length", -1L,
        BigDecimal.ZERO);
  }
}
