/*
 * Checks how ValidationException builds its message and error code from an ErrorCode and params.
 * It also checks that AbstractServiceException finds such an exception within a chain of causes.
 */
package org.everit.util.core.validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.everit.serviceutil.api.exception.AbstractServiceException;
import org.everit.serviceutil.api.exception.Param;
import org.junit.Test;

public class ValidationExceptionTest {

  @Test
  public void messageListsTheParamsAfterTheCode() {
    Param a = new Param("a");
    Param b = new Param(2, true);
    ValidationException e = new ValidationException(ErrorCode.NOT_BETWEEN, a, b);
    // The message is the code followed by each param in braces, all inside square brackets.
    assertEquals(ErrorCode.NOT_BETWEEN.toString() + " [{" + a + "}{" + b + "}]", e.getMessage());
    // The error code is the enum's full class name plus the constant name.
    assertEquals("org.everit.util.core.validation.ErrorCode.NOT_BETWEEN", e.getErrorCode());
    assertArrayEquals(new Param[] { a, b }, e.getParams());
    // Without params the brackets stay empty.
    assertEquals("E1 []", new ValidationException("E1").getMessage());
  }

  @Test
  public void serviceExceptionIsFoundInTheCauseChain() {
    ValidationException cause = new ValidationException(ErrorCode.EMPTY_MAP);
    Exception wrapped = new RuntimeException(new IllegalStateException(cause));
    // The search goes through two wrapping exceptions and returns the same instance.
    assertSame(cause, AbstractServiceException.getAbstractServiceExceptionFromCausedBys(wrapped));
    assertNull(AbstractServiceException.getAbstractServiceExceptionFromCausedBys(
        new RuntimeException(new IllegalStateException())));
    // With no service exception in the chain, or a null start, the result is null.
    assertNull(AbstractServiceException.getAbstractServiceExceptionFromCausedBys(null));
  }
}
