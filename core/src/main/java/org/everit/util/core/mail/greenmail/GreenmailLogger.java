package org.everit.util.core.mail.greenmail;

import com.icegreen.greenmail.smtp.SmtpServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically logs the bodies of the messages received by greenmail.
 */
public class GreenmailLogger implements Runnable {

  public static final Logger LOGGER = LoggerFactory.getLogger(GreenmailLogger.class);

  private GreenMail greenMail;

  public GreenmailLogger(GreenMail greenMail) {
    this.greenMail = greenMail;
  }

  @Override
  public void run() {
    int totalcount = 0;
    // GreenMail forgets its servers once stopped, so the SMTP server is held from the start.
    SmtpServer smtp = (greenMail == null) ? null : greenMail.getSmtp();
    // Polls once a second until the SMTP server stops; an interrupt is logged and polling goes on.
    while (smtp != null && smtp.isRunning()) {
      try {
        Thread.sleep(1000l);
      } catch (InterruptedException e) {
        LOGGER.error(e.getMessage(), e);
      }
      MimeMessage[] receivedMessages = greenMail.getReceivedMessages();
      // Only messages past totalcount are new, so each body is logged once.
      if (receivedMessages.length > totalcount) {
        int i;
        for (i = totalcount; i < receivedMessages.length; i++) {
          // For example, "a=3Db=" becomes "a=b".
          String unescaped = GreenMailUtil.getBody(receivedMessages[i])
              .replaceAll("=(?!3D)", "").replace("=3D", "=");
          LOGGER.debug(unescaped);
        }
        totalcount = i;
      }
    }
  }
}
