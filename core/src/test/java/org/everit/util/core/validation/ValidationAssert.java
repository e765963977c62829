package org.everit.util.core.validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Asserts that an action fails with a {@link ValidationException} of the given code and param values.
 */
public final class ValidationAssert {

  public static void assertFails(final ErrorCode code, final Runnable action, final Object... params) {
    try {
      action.run();
    } catch (ValidationException e) {
      assertEquals(code.toString(), e.getErrorCode());
      Object[] values = new Object[e.getParams().length];
      for (int i = 0; i < values.length; i++) {
        values[i] = e.getParams()[i].getValue();
      }
      assertArrayEquals(params, values);
      return;
    }
    fail("Expected " + code);
  }

  private ValidationAssert() {
  }
}
