package org.everit.util.faces;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Utility class for showing JSF messages.
 *
 */
public final class MessageUtil {

  /**
   * Shows a Faces Message with ERROR severity. The parameter message can contain place for
   * parameters.
   * 
   * @param message
   *          Message that should be shown to user.
   */
  public static void showErrorMessage(final String message) {
    // A null parameter array makes showMessage use the text as given, so a '%' in it is not read
    // as a format specifier.
    showErrorMessage(message, null);
  }

  /**
   * Shows a Faces Message with ERROR severity. The parameter message can contain place for
   * parameters. Additionally the parameters are inserted on the corresponding places.
   * 
   * @param message
   *          Message that should be shown to user.
   * @param parameters
   *          Additional parameters passed to <code>String.format</code>.
   */
  public static void showErrorMessage(final String message, final Object[] parameters) {
    showMessage(FacesMessage.SEVERITY_ERROR, message, parameters);
  }

  /**
   * Shows a Faces Message. The parameter message can contain place for parameters.
   * 
   * @param severity
   *          Severity of Faces Message.
   * @param message
   *          Message that should be shown to user.
   */
  public static void showMessage(final FacesMessage.Severity severity, final String message) {
    showMessage(severity, message, null);
  }

  /**
   * Shows a Faces Message. The parameter message can contain place for parameters. Additionally the
   * parameters are inserted on the corresponding places.
   * 
   * @param severity
   *          Severity of Faces Message.
   * @param message
   *          Message that should be shown to user.
   * @param parameters
   *          Additional parameters passed to <code>String.format</code>.
   */
  public static void showMessage(final FacesMessage.Severity severity, final String message,
      final Object[] parameters) {
    // Needs an active Faces request: the current FacesContext is taken from the calling thread.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String parametrizedMessage = null;
    // String.format runs only when there is at least one parameter, so plain texts may contain '%'
    // freely.
    if ((parameters == null) || (parameters.length == 0)) {
      parametrizedMessage = message;
    } else {
      parametrizedMessage = String.format(message, parameters);
    }
    // A null client id makes this a global message that is not tied to any component; the detail
    // text is left null.
    facesContext.addMessage(null,
        new FacesMessage(severity, parametrizedMessage, null));
    // Skips the remaining lifecycle phases and jumps to rendering, so the message is shown on the
    // current view.
    facesContext.renderResponse();
  }

  /**
   * Constructor.
   */
  private MessageUtil() {
    // Throwing blocks reflective instantiation of this static-only class as well.
    throw new RuntimeException("Do not invoke me!");
  }
}
