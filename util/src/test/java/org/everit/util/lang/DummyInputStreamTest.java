/*
 * Checks DummyInputStream, whose first argument is the length and whose second sets the first
 * byte. Bytes count up, wrap after 255 and stop after length bytes. couldBeFromDummyStream accepts
 * only such a rising run from the given start value. A negative length throws
 * IllegalArgumentException.
 */
package org.everit.util.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class DummyInputStreamTest {

  @Test
  public void bytesWrapAfter255AndEndAfterTheLength() throws IOException {
    // The start 254 + 256 gives a first byte of 254, so four bytes read as 254, 255, 0, 1.
    byte[] read = IOUtils.toByteArray(new DummyInputStream(4, 254 + 256));
    assertArrayEquals(new byte[] { (byte) 254, (byte) 255, 0, 1 }, read);
    assertTrue(DummyInputStream.couldBeFromDummyStream(new ByteArrayInputStream(read), 254));
    // Here 3 does not follow 1, so these bytes are rejected.
    assertFalse(DummyInputStream.couldBeFromDummyStream(new ByteArrayInputStream(new byte[] { 1, 3 }), 1));
  }

  @Test(expected = IllegalArgumentException.class)
  public void negativeLengthIsRejected() {
    new DummyInputStream(-1, 0);
  }
}
