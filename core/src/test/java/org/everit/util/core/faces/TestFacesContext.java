package org.everit.util.core.faces;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Stands in for the JSF request: makes a mock FacesContext, with a mock ExternalContext, the
 * current one, as the JSF servlet would for a request.
 */
public abstract class TestFacesContext extends FacesContext {

  public static FacesContext makeCurrent() {
    FacesContext facesContext = mock(FacesContext.class);
    ExternalContext externalContext = mock(ExternalContext.class);
    when(facesContext.getExternalContext()).thenReturn(externalContext);
    setCurrentInstance(facesContext);
    return facesContext;
  }
}
