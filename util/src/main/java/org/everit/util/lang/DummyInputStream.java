package org.everit.util.lang;

import java.io.IOException;
import java.io.InputStream;

/**
 * The DummyInputStream has a specified length and returns increasing byte values in a loop.
 * 
 */
public class DummyInputStream extends InputStream {

  /**
   * Checks if the contetnt of the given inputStream could have been created by the
   * {@link DummyInputStream}.
   * 
   * @param is
   *          the inputStream to check.
   * @param startPosition
   *          The initial position to read from the dummy inputStream.
   * @return true if the given inputStream and the {@link DummyInputStream} return the same data.
   * @throws IOException
   *           if an error occurs reading from the given inputStream.
   */
  public static boolean couldBeFromDummyStream(final InputStream is, final long startPosition)
      throws IOException {
    // Long.MAX_VALUE as the length keeps the dummy stream from ending before the input does.
    DummyInputStream dummyStream = new DummyInputStream(Long.MAX_VALUE, startPosition);
    boolean result = true;
    int readByte = is.read();
    // Reading stops at the first mismatch. An empty input returns true, and so does any input that
    // is a prefix of the dummy sequence.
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

  /**
   * The maximum value which can be represented as an unsigned byte.
   */
  public static final int MAX_UNSIGNED_BYTE_VALUE = 255;

  private int currentValue = 0;

  private long available;

  /**
   * Constructor.
   * 
   * @param length
   *          The length of the stream. The inputStream returns from this object will return -1
   *          (indicating EOF) after the given amount of bytes.
   * 
   * @param startingPosition
   *          The init value of the stream. These values will be read from this stream when read is
   *          called. The value is determined by startingPosition modulo 256.
   * 
   * 
   */
  public DummyInputStream(final long length, final long startingPosition) {
    super();
    if (length < 0) {
      throw new IllegalArgumentException(
          "Initial length of inputstream must be greater or equal zero.");
    }
    // Example: startingPosition 300 gives a first byte of 44 (300 % 256), then 45, and so on.
    this.currentValue = (int) (startingPosition % 256);
    this.available = length;
  }

  @Override
  public void close() {
    // no need to implement.
  }

  @Override
  public int read() {

    // A length of 0 returns EOF on the first read.
    if (available == 0) {
      return -1;
    }

    available--;
    int result = currentValue;
    currentValue++;
    // The value wraps after 255 back to 0, e.g. 254, 255, 0, 1, matching unsigned byte values.
    if (currentValue > MAX_UNSIGNED_BYTE_VALUE) {
      currentValue = 0;
    }
    return result;
  }

}
