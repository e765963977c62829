package org.everit.util.core.faces;

import java.io.IOException;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for Faces.
 */
public final class FacesUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(FacesUtil.class);

	/**
	 * Returns the request parameter which key ends with the <code>endsWith</code> parameter.
	 *
	 * @param endsWith
	 *            the string that the request parameter key end with.
	 * @return The first parameter whose key ends with the given String or <code>null</code> if there are no
	 *         request parameters or none of the parameters ends with the given postfix.
	 */
	public static String getRequestParameter(final String endsWith) {

		// Must run inside a Faces request, because the current FacesContext is taken from the
		// calling thread.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext externalContext = facesContext.getExternalContext();
		Map<String, String> requestParameterMap = externalContext.getRequestParameterMap();
		// Keys are scanned in the key set's order, so when several keys end with the suffix the
		// returned value depends on that order. An empty suffix matches the first key.
		for (String requestParamKey : requestParameterMap.keySet()) {
			if (requestParamKey.endsWith(endsWith)) {
				return requestParameterMap.get(requestParamKey);
			}
		}
		return null;
	}

	/**
	 * Navigates the application according to the specified parameters. For more information See {@link NavigationHandler}
	 *
	 * @param facesContext
	 *            The FacesContext instance for this request.
	 * @param fromAction
	 *            An action-reference identifying the current view.
	 * @param outcome
	 *            The logical outcome to be evaluated.
	 */
	public static void navigate(final FacesContext facesContext, final String fromAction, final String outcome) {

		NavigationHandler navigationHandler = facesContext.getApplication().getNavigationHandler();
		navigationHandler.handleNavigation(facesContext, fromAction, outcome);
	}

	/**
	 * Redirect encapsulation.
	 *
	 * @param pageWithParameters
	 *            The page path to redirect to including the parameters, relative to the request context path.
	 */
	public static void redirect(final String pageWithParameters) {

		String redirectUrl = null;
		try {

			ExternalContext externalContext = FacesContext.getCurrentInstance().getExternalContext();
			String requestContextPath = externalContext.getRequestContextPath();
			// The context path is prepended as is, so the page should start with a slash: "/app" +
			// "/list.xhtml?id=3" gives "/app/list.xhtml?id=3".
			redirectUrl = requestContextPath + pageWithParameters;
			externalContext.redirect(redirectUrl);
		} catch (IOException e) {
			// Only redirect throws IOException, so redirectUrl is always set in this message. The
			// failure is rethrown unchecked so callers need not declare it.
			LOGGER.error("Failed to redirect to [" + redirectUrl + "]", e);
			throw new RuntimeException("Failed to redirect to [" + redirectUrl + "]", e);
		}
	}

	private FacesUtil() {
	}

}
