/*
 * Checks that MessageUtil adds global error messages whose summary is formatted only when
 * parameters are given, and that parameterizeMessage fills or keeps placeholders.
 */
package org.everit.util.core.faces;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class MessageUtilTest {

  /**
   * The global message that was added to the context.
   */
  public static FacesMessage addedMessage(final FacesContext facesContext) {
    ArgumentCaptor<FacesMessage> message = ArgumentCaptor.forClass(FacesMessage.class);
    verify(facesContext).addMessage(isNull(), message.capture());
    assertEquals(FacesMessage.SEVERITY_ERROR, message.getValue().getSeverity());
    return message.getValue();
  }

  @Test
  public void errorMessageWithParameters() {
    FacesContext facesContext = TestFacesContext.makeCurrent();
    MessageUtil.showErrorMessage("Hello %s", new Object[] { "Anna" });
    assertEquals("Hello Anna", addedMessage(facesContext).getSummary());
  }

  @Test
  public void percentSignWithoutParametersStays() {
    FacesContext facesContext = TestFacesContext.makeCurrent();
    // Without parameters the text is not formatted, so a lone percent sign stays as written
    // instead of failing as a format pattern.
    MessageUtil.showErrorMessage("100% sure");
    assertEquals("100% sure", addedMessage(facesContext).getSummary());
  }

  @Test
  public void parameterizeMessage() {
    assertEquals("3 items", MessageUtil.parameterizeMessage("%d items", new Object[] { 3 }));
    // An empty parameter array leaves the format text untouched, placeholders included.
    assertEquals("%d items", MessageUtil.parameterizeMessage("%d items", new Object[0]));
  }
}
