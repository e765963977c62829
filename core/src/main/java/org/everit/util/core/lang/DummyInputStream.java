package org.everit.util.core.lang;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.everit.util.core.validation.ValidationUtil;

/**
 * An InputStream implementation that serves some dummy content: the byte values counting upwards
 * from the starting position and wrapping around after {@link #MAX_UNSIGNED_BYTE_VALUE}.
 */
public class DummyInputStream extends InputStream {

  private static final String LENGTH_LABEL = "length";
  public static final int MAX_UNSIGNED_BYTE_VALUE = 255;

  /**
   * Reads a stream and matches its bytes against a dummy stream.
   *
   * @param is
   *          The stream to check.
   * @param startPosition
   *          The start position of the stream.
   * @return Whether the stream would be dummy-produced.
   * @throws IOException
   *           if there is a problem accessing the stream itself.
   */
  public static boolean couldBeFromDummyStream(final InputStream is, final long startPosition)
      throws IOException {
    // A Long.MAX_VALUE length means the dummy never runs out before the checked stream does.
    DummyInputStream dummyStream = new DummyInputStream(Long.MAX_VALUE, startPosition);
    int readByte;
    boolean result = true;
    readByte = is.read();
    // Stops at the end of is or at the first mismatch; an empty stream yields true.
    while ((readByte >= 0) && result) {
      int readFromDummy = dummyStream.read();
      if (readByte != readFromDummy) {
        result = false;
      }
      readByte = is.read();
    }

    dummyStream.close();
    return result;
  }

  private int currentValue = 0;

  /**
   * Bytes left to serve; read returns -1 once this reaches zero.
   */
  private long available;

  public DummyInputStream(final long length, final long startingPosition) {
    // Zero is allowed and gives a stream that is empty from the start.
    ValidationUtil.isGreaterThanOrEqualTo(length, BigDecimal.ZERO, LENGTH_LABEL);
    // Only the position modulo 256 matters. For example, position 300 starts at value 44.
    currentValue = (int) (startingPosition % (MAX_UNSIGNED_BYTE_VALUE + 1));
    available = length;
  }

  @Override
  public void close() {
    // NOOP
  }

  @Override
  public int read() {
    if (available == 0) {
      return -1;
    }
    available--;

    int result = currentValue;
    currentValue++;
    // Wraps from 255 back to 0, so read returns values in 0..255 before the end of the stream.
    if (currentValue > MAX_UNSIGNED_BYTE_VALUE) {
      currentValue = 0;
    }
    return result;
  }

}
