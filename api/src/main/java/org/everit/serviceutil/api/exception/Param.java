/*
 * Holds, in final fields, an exception parameter value and a localizable flag, which defaults to
 * false. AbstractServiceException embeds its toString output in messages.
 */
package org.everit.serviceutil.api.exception;

public class Param {

	private final Object value;
	private final boolean localizable;

	public Param(Object value) {
		this(value, false);
	}

	public Param(Object value, boolean localizable) {
		this.value = value;
		this.localizable = localizable;
	}

	public Object getValue() {
		return value;
	}

	public boolean isLocalizable() {
		return localizable;
	}

	@Override
	public String toString() {
		return "Param [value=" + value + ", localizable=" + localizable + "]";
	}

}
