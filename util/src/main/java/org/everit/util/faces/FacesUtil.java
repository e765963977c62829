package org.everit.util.faces;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

/**
 * Faces helper methods.
 *
 */
public final class FacesUtil {

  /**
   * Causes navigation to the specified destination using the specified <code>FacesContext</code>.
   * 
   * @param facesContext
   *          Faces context.
   * @param fromAction
   *          The action binding expression that was evaluated to retrieve the specified outcome.
   * @param outcome
   *          The outcome returned by the action referenced by the <code>fromAction</code> parameter.
   */
  public static void navigate(final FacesContext facesContext, final String fromAction,
      final String outcome) {
    // Uses whichever NavigationHandler the application is configured with, so custom navigation
    // rules apply here too.
    NavigationHandler navigationHandler = facesContext.getApplication().getNavigationHandler();

    // The handler decides the target view from fromAction and outcome; this method adds no checks
    // of its own.
    navigationHandler.handleNavigation(facesContext, fromAction, outcome);
  }

  /**
   * Constructor.
   */
  private FacesUtil() {

  }

}
