/*
 * Runs OsgiELResolver against a real embedded Felix framework in which a mock BlueprintContainer
 * is registered. ServiceLoaderListener is started with a mock ServletContext that exposes the
 * framework's bundle context, and the ServiceTracker that the listener stores is captured. That
 * tracker is then put into the faces application map, which is where the resolver finds it. The
 * test checks that a known component id resolves and marks the context resolved, while an unknown
 * name or a non-null base stays unresolved. Finally it checks that contextDestroyed closes the
 * tracker and removes the attribute.
 */
package org.everit.util.core.el;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.el.ELContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.felix.framework.Felix;
import org.everit.util.core.faces.TestFacesContext;
import org.everit.util.core.servlet.ServiceLoaderListener;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.service.blueprint.container.BlueprintContainer;
import org.osgi.util.tracker.ServiceTracker;

public class OsgiELResolverTest {

  private static final String TRACKER = "osgi-servicetracker";

  @Test
  public void namesResolveFromTheBundlesBlueprintContainer() throws Exception {
    Map<String, Object> config = new HashMap<>();
    // The cache lives under target and is cleaned on first init, so each run starts without
    // bundles left over from earlier runs.
    config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    config.put("felix.service.urlhandlers", "false");
    Felix framework = new Felix(config);
    framework.start();
    try {
      BundleContext bundleContext = framework.getBundleContext();
      BlueprintContainer container = mock(BlueprintContainer.class);
      when(container.getComponentIds()).thenReturn(Collections.singleton("greeter"));
      when(container.getComponentInstance("greeter")).thenReturn("hello");
      Hashtable<String, Object> properties = new Hashtable<>();
      // The container is tagged with the system bundle's symbolic name, because the servlet
      // context hands out the system bundle's context.
      properties.put("osgi.blueprint.container.symbolicname", bundleContext.getBundle().getSymbolicName());
      bundleContext.registerService(BlueprintContainer.class.getName(), container, properties);

      ServletContext servletContext = mock(ServletContext.class);
      // The listener reads the bundle context from this servlet context attribute.
      when(servletContext.getAttribute("osgi-bundlecontext")).thenReturn(bundleContext);
      ServiceLoaderListener listener = new ServiceLoaderListener();
      listener.contextInitialized(new ServletContextEvent(servletContext));
      ArgumentCaptor<ServiceTracker> tracker = ArgumentCaptor.forClass(ServiceTracker.class);
      // The listener must store a ServiceTracker under this key; the captor keeps it so the
      // resolver can be given it later.
      verify(servletContext).setAttribute(eq(TRACKER), tracker.capture());

      FacesContext facesContext = TestFacesContext.makeCurrent();
      // The resolver reaches the tracker only through the application map, under the same key the
      // listener used.
      when(facesContext.getExternalContext().getApplicationMap())
          .thenReturn(Collections.<String, Object>singletonMap(TRACKER, tracker.getValue()));
      OsgiELResolver resolver = new OsgiELResolver();
      // CALLS_REAL_METHODS keeps ELContext's real propertyResolved flag working, so the test can
      // see whether the resolver marked a name as resolved.
      ELContext known = mock(ELContext.class, CALLS_REAL_METHODS);
      assertEquals("hello", resolver.getValue(known, null, "greeter"));
      assertTrue(known.isPropertyResolved());
      ELContext unknown = mock(ELContext.class, CALLS_REAL_METHODS);
      assertNull(resolver.getValue(unknown, null, "stranger"));
      // A non-null base makes the resolver skip the lookup, even for a known id.
      assertNull(resolver.getValue(unknown, "base", "greeter"));
      assertFalse(unknown.isPropertyResolved());

      listener.contextDestroyed(new ServletContextEvent(servletContext));
      // A tracking count of -1 means the tracker has been closed.
      assertEquals(-1, tracker.getValue().getTrackingCount());
      verify(servletContext).removeAttribute(TRACKER);
    } finally {
      // Stopping the framework in finally, and waiting up to ten seconds for it, keeps a failed
      // assertion from leaving the framework running.
      framework.stop();
      framework.waitForStop(10000);
    }
  }
}
