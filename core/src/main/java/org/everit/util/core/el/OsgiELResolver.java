/*
 * Resolves top-level EL names to Blueprint component instances. getValue reads a ServiceTracker
 * from the JSF application map under ServiceLoaderListener's attribute name, then asks each
 * tracked container in turn for the name. Only getValue resolves anything: the type and descriptor
 * methods return null, and isReadOnly reports true.
 */
package org.everit.util.core.el;

import java.beans.FeatureDescriptor;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;

import org.everit.util.core.servlet.ServiceLoaderListener;
import org.osgi.service.blueprint.container.BlueprintContainer;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ELResolver implementation which resolves the names from the blueprint container.
 */
public class OsgiELResolver extends ELResolver {

  /**
   * {@link Logger} for this class.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(OsgiELResolver.class.getName());

  @Override
  public Class<?> getCommonPropertyType(final ELContext context, final Object base) {
    return null;
  }

  @Override
  public Iterator<FeatureDescriptor> getFeatureDescriptors(final ELContext context, final Object base) {
    return null;
  }

  /**
   * Gets the current ServiceTracker or returns null if not existing yet.
   *
   * @return ServiceTracker if already exists.
   */
  private ServiceTracker getServiceTracker() {
    // Looked up on every call, so a tracker stored after this resolver was created is still found;
    // requires a current FacesContext.
    return (ServiceTracker) FacesContext.getCurrentInstance().getExternalContext().getApplicationMap()
        .get(ServiceLoaderListener.OSGI_SERVICETRACKER_ATTRIBUTE_NAME);
  }

  @Override
  public Class<?> getType(final ELContext context, final Object base, final Object property) {
    return null;
  }

  @Override
  public Object getValue(final ELContext context, final Object base, final Object nameObj) {

    // Only top-level names with a null base are handled; property access on objects is left to
    // other resolvers in the chain.
    if (base != null) {
      return null;
    }

    // A null name becomes the string "null" here.
    String componentId = String.valueOf(nameObj);

    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("Attempting to resolve variable '" + componentId + "' in Blueprint container");
    }

    ServiceTracker st = this.getServiceTracker();
    if (st == null) {
      return null;
    }

    // getServices returns null when nothing is tracked, so the name stays unresolved.
    Object[] services = st.getServices();
    if (services == null) {
      return null;
    }
    boolean found = false;
    Object reference = null;
    // Stops at the first container that lists the id; setPropertyResolved tells a composite EL
    // resolver not to consult later resolvers.
    for (int i = 0; i < services.length && !found; i++) {
      BlueprintContainer container = (BlueprintContainer) services[i];
      if (container.getComponentIds().contains(componentId)) {
        reference = container.getComponentInstance(componentId);
        context.setPropertyResolved(true);
        found = true;
        if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("Variable '" + componentId + "' is succesfully resolved");
        }
      }
    }

    // Null with the context left unresolved when no container has the id.
    return reference;
  }

  @Override
  public boolean isReadOnly(final ELContext context, final Object base, final Object property) {
    return true;
  }

  @Override
  public void setValue(final ELContext context, final Object base, final Object property, final Object value) {
  }
}
