package org.everit.util.core.validation;

import org.everit.serviceutil.api.exception.AbstractServiceException;
import org.everit.serviceutil.api.exception.Param;

/**
 * The validation exception.
 */
public class ValidationException extends AbstractServiceException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with an error code.
   *
   * @param errorCode
   *          The {@link ErrorCode} defining the error.
   * @param params
   *          Parameters which are used for building the error message.
   */
  public ValidationException(final ErrorCode errorCode, final Param... params) {
    // Params are passed on in the given order, which callers keep matching the order listed on
    // each ErrorCode constant.
    super(errorCode, params);
  }

  /**
   * Creates the exception with an error code given as a string.
   *
   * @param errorCode
   *          The error code defining the error.
   * @param params
   *          Parameters which are used for building the error message.
   */
  public ValidationException(final String errorCode, final Param... params) {
    // For error codes not defined in ErrorCode.
    super(errorCode, params);
  }
}
