/*
 * Base runtime exception that carries an error code and optional Param values and builds its
 * message from them. Every constructor ends in one of the two that call toMessage, so a null code
 * throws IllegalArgumentException before the exception exists. The static helper walks a cause
 * chain to find the nearest instance.
 */
package org.everit.serviceutil.api.exception;

public abstract class AbstractServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private static final String PARAM_SEPARATOR_START = "{";

	private static final String PARAM_SEPARATOR_END = "},";

	/**
	 * Returns the throwable if it is an instance; otherwise it recurses on getCause. It returns
	 * null once the chain ends without one.
	 */
	public static Throwable getAbstractServiceExceptionFromCausedBys(Throwable throwable) {
		if (throwable == null) {
			return null;
		}
		if (!(throwable instanceof AbstractServiceException)) {
			return getAbstractServiceExceptionFromCausedBys(throwable.getCause());
		}
		return throwable;
	}

	private static String toMessage(String errorCode, Param... params) {
		if (errorCode == null) {
			throw new IllegalArgumentException("errorCode cannot be null");
		}
		// Each param's toString is wrapped as "{...}," and then every "}," becomes "}". For
		// example, code "E" with new Param("x") gives "E [{Param [value=x, localizable=false]}]",
		// and null params give "E []".
		StringBuffer paramsAsString = new StringBuffer();
		if (params != null) {
			for (Object parameter : params) {
				paramsAsString.append(PARAM_SEPARATOR_START);
				paramsAsString.append(String.valueOf(parameter));
				paramsAsString.append(PARAM_SEPARATOR_END);
			}
		}

		String parameters = paramsAsString.toString().replace(PARAM_SEPARATOR_END, "}");

		return errorCode + " [" + parameters + "]";
	}

	private final String errorCode;

	private final Param[] params;

	public AbstractServiceException(Enum<?> errorCode) {
		// The cast passes null as the whole varargs array, so toMessage skips its loop and
		// getParams returns null.
		this(errorCode.toString(), (Param[]) null);
	}

	public AbstractServiceException(Enum<?> errorCode, Param... params) {
		this(errorCode.toString(), params);
	}

	public AbstractServiceException(Enum<?> errorCode, Throwable cause) {
		this(errorCode.toString(), cause, (Param[]) null);
	}

	public AbstractServiceException(Enum<?> errorCode, Throwable cause, Param... params) {
		this(errorCode.toString(), cause, params);
	}

	public AbstractServiceException(String errorCode) {
		this(errorCode, (Param[]) null);
	}

	public AbstractServiceException(String errorCode, Param... params) {
		super(toMessage(errorCode, params));
		this.errorCode = errorCode;
		this.params = params;
	}

	public AbstractServiceException(String errorCode, Throwable cause) {
		this(errorCode, cause, (Param[]) null);
	}

	public AbstractServiceException(String errorCode, Throwable cause, Param... params) {
		super(toMessage(errorCode, params), cause);
		this.errorCode = errorCode;
		this.params = params;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Param[] getParams() {
		return params;
	}
}
