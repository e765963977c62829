/*
 * Helpers for mail tests. They start GreenmailServiceImpl on a port that was free, build a
 * JavaMail session aimed at its SMTP server, and wait for one received message.
 */
package org.everit.util.core.mail;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.everit.util.core.mail.greenmail.GreenmailServiceImpl;

import com.icegreen.greenmail.util.GreenMail;

/**
 * Starts the project's GreenMail service on a free port and makes mail sessions pointed at it.
 */
public final class MailTestSupport {

  public static int freePort() throws IOException {
    // Port 0 lets the operating system pick a free port, which is released when the socket closes
    // so the service can bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  public static GreenmailServiceImpl startGreenmail() throws IOException {
    GreenmailServiceImpl service = new GreenmailServiceImpl();
    service.setPort(freePort());
    service.init();
    return service;
  }

  public static Session session(final GreenMail greenMail) {
    Properties properties = new Properties();
    properties.put("mail.smtp.host", "localhost");
    // Reading the port from the running server keeps the session right whatever port was chosen.
    properties.put("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
    return Session.getInstance(properties);
  }

  public static MimeMessage receiveOne(final GreenMail greenMail) {
    // Waits up to 5000 ms for one message and fails the test otherwise; only the first received
    // message is returned.
    assertTrue(greenMail.waitForIncomingEmail(5000, 1));
    return greenMail.getReceivedMessages()[0];
  }

  private MailTestSupport() {
  }
}
