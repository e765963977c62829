/*
 * Checks that SLF4JBridgeHandlerInstaller routes java.util.logging records to SLF4J while it is
 * installed. It also checks that repeated init adds only one handler and that destroy removes it.
 */
package org.everit.util.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.junit.Test;
import org.slf4j.bridge.SLF4JBridgeHandler;

public class SLF4JBridgeHandlerInstallerTest {

  /**
   * Counts the SLF4JBridgeHandler instances attached to the root logger.
   */
  private static int bridgeHandlers() {
    int count = 0;
    for (Handler handler : LogManager.getLogManager().getLogger("").getHandlers()) {
      if (handler instanceof SLF4JBridgeHandler) {
        count++;
      }
    }
    return count;
  }

  @Test
  public void julRecordsReachSlf4jUntilDestroy() {
    SLF4JBridgeHandlerInstaller installer = new SLF4JBridgeHandlerInstaller();
    installer.init();
    // A second init must not add a second bridge handler.
    installer.init();
    assertEquals(1, bridgeHandlers());

    PrintStream err = System.err;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // The SLF4J backend used in tests prints to System.err, so the error stream is captured here
    // and restored in finally.
    System.setErr(new PrintStream(captured, true));
    try {
      Logger.getLogger("jul.test").warning("from jul");
    } finally {
      System.setErr(err);
    }
    assertTrue(captured.toString(), captured.toString().contains("WARN jul.test - from jul"));

    installer.destroy();
    assertEquals(0, bridgeHandlers());
  }
}
