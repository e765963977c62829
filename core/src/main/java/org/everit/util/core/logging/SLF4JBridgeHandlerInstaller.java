package org.everit.util.core.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * Activator that handle the initialization of the {@link SLF4JBridgeHandler}, which routes all JDK (java.util.logging) logging to the SLF4J API.
 */
public class SLF4JBridgeHandlerInstaller {

  /**
   * Logger for {@link SLF4JBridgeHandlerInstaller}.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(SLF4JBridgeHandlerInstaller.class);

  /**
   * Destroy hook method for activator.
   */
  public void destroy() {
    LOGGER.info("### Uninstalling SLF4JBridgeHandlerInstaller.");
    // Without a prior init this only logs. Root handlers removed in init are not restored.
    if (SLF4JBridgeHandler.isInstalled()) {
      SLF4JBridgeHandler.uninstall();
      LOGGER.info("### SLF4JBridgeHandlerInstaller uninstalled.");
    } else {
      LOGGER.info("### SLF4JBridgeHandlerInstaller was not installed.");
    }
  }

  /**
   * Initialization of the {@link SLF4JBridgeHandler}.
   */
  public void init() {
    LOGGER.info("### Installing SLF4JBridgeHandlerInstaller to handle JUL logging via SLF4J API.");

    // The guard keeps repeated init calls from adding a second bridge handler.
    if (!SLF4JBridgeHandler.isInstalled()) {
      // Existing root JUL handlers are removed first, so records are not printed both by them and
      // through SLF4J.
      SLF4JBridgeHandler.removeHandlersForRootLogger();
      SLF4JBridgeHandler.install();
      LOGGER.info("### SLF4JBridgeHandlerInstaller installed.");
    } else {
      LOGGER.info("### SLF4JBridgeHandlerInstaller installed already.");
    }
  }

}
