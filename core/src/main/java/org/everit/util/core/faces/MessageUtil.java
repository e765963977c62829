/*
 * Formats text and queues it as a global JSF message on the current FacesContext; every overload
 * funnels into the three-argument showMessage, which formats via parameterizeMessage, so callers
 * need an active Faces request.
 */
package org.everit.util.core.faces;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Utility class to create and publish JSF messages.
 */
public final class MessageUtil {

	public static String parameterizeMessage(final String message, final Object[] parameters) {

		String parameterizedMessage;
		// Without parameters the text is returned unchanged, so a literal % is harmless there;
		// with {3}, "%d left" becomes "3 left".
		if ((parameters == null) || (parameters.length == 0)) {
			parameterizedMessage = message;
		} else {
			parameterizedMessage = String.format(message, parameters);
		}
		return parameterizedMessage;
	}

	public static void showErrorMessage(final String message) {
		showErrorMessage(message, null);
	}

	public static void showErrorMessage(final String message, final Object[] parameters) {

		showMessage(FacesMessage.SEVERITY_ERROR, message, parameters);
	}

	public static void showMessage(final FacesMessage.Severity severity, final String message) {
		showMessage(severity, message, null);
	}

	public static void showMessage(final FacesMessage.Severity severity, final String message,
			final Object[] parameters) {

		String parameterizedMessage = parameterizeMessage(message, parameters);

		FacesContext facesContext = FacesContext.getCurrentInstance();
		// A null client id makes the message global; the text becomes the summary and the detail
		// stays null.
		facesContext.addMessage(null, new FacesMessage(severity, parameterizedMessage, null));
	}

	private MessageUtil() {
		throw new RuntimeException("Do not invoke me!");
	}

}
