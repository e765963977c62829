/*
 * Links a servlet context to the OSGi service registry. On context start it reads the bundle
 * context from a servlet context attribute, tracks the blueprint container service registered for
 * that same bundle, and publishes the tracker as a context attribute for servlets to use. On
 * context shutdown it closes the tracker and removes the attribute, but only if startup created a
 * tracker.
 */
package org.everit.util.core.servlet;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.blueprint.container.BlueprintContainer;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for initializing a service tracker of the bundle's blueprint container for a
 * servlet.
 */
public class ServiceLoaderListener implements ServletContextListener {

  /**
   * Servlet context attribute name of the OSGi bundle context.
   */
  private static final String OSGI_BUNDLECONTEXT_ATTRIBUTE_NAME = "osgi-bundlecontext";

  /**
   * Attribute name for ServiceTracker in servlet context attribute.
   */
  public static final String OSGI_SERVICETRACKER_ATTRIBUTE_NAME = "osgi-servicetracker";

  /**
   * Service tracker instance.
   */
  private ServiceTracker serviceTracker;

  private static final Logger LOGGER =
      LoggerFactory.getLogger(ServiceLoaderListener.class.getName());

  @Override
  public void contextDestroyed(final ServletContextEvent sce) {
    // The tracker is null when startup never ran or the filter could not be parsed, so there is
    // nothing to close.
    if (serviceTracker != null) {
      serviceTracker.close();
      sce.getServletContext().removeAttribute(OSGI_SERVICETRACKER_ATTRIBUTE_NAME);
    }
  }

  @Override
  public void contextInitialized(final ServletContextEvent sce) {
    ServletContext servletContext = sce.getServletContext();
    // The bundle context must already be stored under this attribute, because the next line
    // dereferences it without a null check.
    BundleContext bundleContext =
        (BundleContext) servletContext.getAttribute(OSGI_BUNDLECONTEXT_ATTRIBUTE_NAME);
    String bundleSymbolicName = bundleContext.getBundle().getSymbolicName();
    try {
      // The filter matches only blueprint containers whose symbolic name property equals this
      // bundle's symbolic name.
      Filter filter = bundleContext.createFilter("(&(objectClass="
          + BlueprintContainer.class.getName() + ")(osgi.blueprint.container.symbolicname="
          + bundleSymbolicName + "))");
      serviceTracker = new ServiceTracker(bundleContext, filter, null);
      serviceTracker.open();
      servletContext.setAttribute(OSGI_SERVICETRACKER_ATTRIBUTE_NAME, serviceTracker);
    } catch (InvalidSyntaxException e) {
      // When the filter cannot be parsed, no tracker is created and no attribute is published.
      LOGGER.error(e.getMessage(), e);
    }
  }

}
