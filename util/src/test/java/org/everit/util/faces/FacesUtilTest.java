/*
 * Checks that FacesUtil.navigate passes its context, action expression and outcome unchanged to
 * the application's navigation handler. It also checks that MessageUtil.showErrorMessage fills its
 * arguments into the text, adds the result as a message summary and asks the context to render the
 * response. A text that has a percent sign but no arguments must come out unchanged.
 */
package org.everit.util.faces;

import static org.everit.util.core.faces.MessageUtilTest.addedMessage;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import org.everit.util.core.faces.TestFacesContext;
import org.junit.Test;

public class FacesUtilTest {

  /**
   * The when and verify calls below need this context to be a Mockito mock; JUnit 4 makes a new
   * test instance for each test method, so every test gets a context of its own.
   */
  private final FacesContext facesContext = TestFacesContext.makeCurrent();

  @Test
  public void navigateHandsOnToTheNavigationHandler() {
    Application application = mock(Application.class);
    NavigationHandler handler = mock(NavigationHandler.class);
    when(facesContext.getApplication()).thenReturn(application);
    when(application.getNavigationHandler()).thenReturn(handler);
    FacesUtil.navigate(facesContext, "#{bean.save}", "done");
    verify(handler).handleNavigation(facesContext, "#{bean.save}", "done");
  }

  @Test
  public void errorMessageIsShownAndRendered() {
    MessageUtil.showErrorMessage("Hello %s", new Object[] { "Anna" });
    assertEquals("Hello Anna", addedMessage(facesContext).getSummary());
    verify(facesContext).renderResponse();
  }

  @Test
  public void percentSignWithoutParametersStays() {
    // Without arguments the text must not be read as a format string, or the percent sign would be
    // taken as the start of a conversion.
    MessageUtil.showErrorMessage("100% sure");
    assertEquals("100% sure", addedMessage(facesContext).getSummary());
  }
}
