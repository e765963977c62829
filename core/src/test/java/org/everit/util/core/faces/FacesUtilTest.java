/*
 * Checks three FacesUtil helpers against the mock current FacesContext: finding a request
 * parameter by key suffix, passing navigation on to the application's NavigationHandler, and
 * redirecting to a path prefixed with the context path.
 */
package org.everit.util.core.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.Test;

public class FacesUtilTest {

  /**
   * JUnit creates a new instance for each test, so each test gets a fresh mock context set as
   * current; FacesUtil reads this context's ExternalContext mock.
   */
  private final FacesContext facesContext = TestFacesContext.makeCurrent();

  private final ExternalContext externalContext = facesContext.getExternalContext();

  @Test
  public void requestParameterByKeySuffix() {
    Map<String, String> parameters = new LinkedHashMap<>();
    parameters.put("form:age", "30");
    parameters.put("form:name", "Anna");
    when(externalContext.getRequestParameterMap()).thenReturn(parameters);
    // Only form:name ends with :name, so its value is returned even though form:age comes first in
    // the map.
    assertEquals("Anna", FacesUtil.getRequestParameter(":name"));
    // No key ends with :city, so the lookup gives null rather than throwing.
    assertNull(FacesUtil.getRequestParameter(":city"));
  }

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
  public void redirectPrependsTheContextPath() throws IOException {
    when(externalContext.getRequestContextPath()).thenReturn("/app");
    // The context path /app goes in front of the given path, and the query string is kept.
    FacesUtil.redirect("/list.xhtml?id=3");
    verify(externalContext).redirect("/app/list.xhtml?id=3");

    // An IOException from the redirect must come back unchecked, as a RuntimeException whose
    // message names the full target path.
    doThrow(new IOException()).when(externalContext).redirect("/app/broken");
    try {
      FacesUtil.redirect("/broken");
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().contains("/app/broken"));
    }
  }
}
