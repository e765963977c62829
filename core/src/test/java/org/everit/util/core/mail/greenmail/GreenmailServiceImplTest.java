/*
 * Checks the lifecycle of GreenmailServiceImpl: no GreenMail before init, SMTP on the set port
 * after it, and after destroy the port closed and GreenmailLogger no longer running. It also
 * checks that a received mail body is written to System.err exactly once. To see that, it raises
 * that logger to debug level and captures the error stream while mail flows.
 */
package org.everit.util.core.mail.greenmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

import org.everit.util.core.mail.MailTestSupport;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

public class GreenmailServiceImplTest {

  /**
   * Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
   * number of matches: "axa" split on "a" gives 3 pieces, count 2. The part is read as a regular
   * expression.
   */
  private static int occurrences(final String text, final String part) {
    return text.split(part, -1).length - 1;
  }

  /**
   * Looks for any thread whose stack holds a GreenmailLogger frame, which shows the logger's loop
   * is still running.
   */
  private static boolean loggerRuns() {
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
      for (StackTraceElement element : stack) {
        if (element.getClassName().equals(GreenmailLogger.class.getName())) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void receivesMailOnTheGivenPortUntilDestroyed() throws Exception {
    // The simple SLF4J backend reads this property when the logger is created, so it is set before
    // init.
    System.setProperty("org.slf4j.simpleLogger.log." + GreenmailLogger.class.getName(), "debug");
    GreenmailServiceImpl service = new GreenmailServiceImpl();
    assertNull(service.getGreenMail());
    int port = MailTestSupport.freePort();
    service.setPort(port);

    PrintStream err = System.err;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setErr(new PrintStream(captured, true));
    try {
      service.init();
      GreenMail greenMail = service.getGreenMail();
      assertEquals(port, greenMail.getSmtp().getPort());
      GreenMailUtil.sendTextEmail("to@example.org", "from@example.org", "Subject", "logged body",
          greenMail.getSmtp().getServerSetup());
      assertEquals("logged body", GreenMailUtil.getBody(MailTestSupport.receiveOne(greenMail)));
      // Polls up to 50 times, 100 ms apart, until the body appears in the captured output.
      for (int i = 0; i < 50 && occurrences(captured.toString(), "logged body") == 0; i++) {
        Thread.sleep(100);
      }
      // The extra wait gives a repeated logging time to appear, so the exact count of one below
      // means something.
      Thread.sleep(1500);
    } finally {
      System.setErr(err);
      service.destroy();
    }
    assertEquals(captured.toString(), 1, occurrences(captured.toString(), "logged body"));
    // The logger thread gets up to 3 s to finish after destroy.
    for (int i = 0; i < 30 && loggerRuns(); i++) {
      Thread.sleep(100);
    }
    assertFalse("logger still polling", loggerRuns());
    // A refused connection means SMTP stopped listening; a successful connect fails the test.
    try (Socket socket = new Socket("localhost", port)) {
      fail("SMTP still listening");
    } catch (IOException e) {
      // stopped
    }
  }
}
