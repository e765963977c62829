/*
 * Sends a mail through MailUtil.sendMail with a subject and body rendered from Velocity templates
 * on the classpath and one attachment, then checks what a GreenMail server receives. The subject
 * must be the rendered text, the first part the rendered HTML body and the second part the
 * attachment. MailUtil finds its session through JNDI under mail/Session, which is bound in the
 * test naming context only while the first test runs. Without that binding the send fails with a
 * MessagingException.
 */
package org.everit.util.mail;

import static org.everit.util.core.mail.MailTestSupport.receiveOne;
import static org.everit.util.core.mail.MailUtilTest.assertPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.everit.util.core.mail.Attachment;
import org.everit.util.core.mail.MailTestSupport;
import org.everit.util.core.mail.greenmail.GreenmailServiceImpl;
import org.everit.util.core.naming.TestInitialContextFactory;
import org.junit.Test;

public class MailUtilTest {

  private static final String MAIL_SESSION = "mail/Session";

  private static String template(final String name) {
    // Templates are handed to MailUtil as URL strings for both the subject and the body.
    return MailUtilTest.class.getResource("/templates/" + name).toString();
  }

  private static void send(final Map<String, Object> params) throws MessagingException {
    MailUtil.sendMail("from@example.org", "From", "to@example.org", "Anna", template("subject.vm"),
        template("body.vm"), params, Collections.singletonList(new Attachment("a.txt", "text/plain", new byte[] { 65 })));
  }

  @Test
  public void sendsThroughTheContainersMailSession() throws Exception {
    GreenmailServiceImpl service = MailTestSupport.startGreenmail();
    TestInitialContextFactory.BOUND.put(MAIL_SESSION, MailTestSupport.session(service.getGreenMail()));
    try {
      Map<String, Object> params = new HashMap<>();
      params.put("name", "Anna");
      params.put("items", Collections.singletonList("x"));
      send(params);
      MimeMessage message = receiveOne(service.getGreenMail());
      assertEquals("Hello Anna", message.getSubject());
      MimeMultipart parts = (MimeMultipart) message.getContent();
      assertEquals("<p>Anna</p><ul><li>x</li></ul>", parts.getBodyPart(0).getContent());
      assertPart(parts.getBodyPart(1), "text/plain", "a.txt", new byte[] { 65 });
    } finally {
      // BOUND is static and shared, so the session must be unbound even when an assertion fails,
      // or failsWithoutABoundMailSession could find it depending on run order.
      TestInitialContextFactory.BOUND.remove(MAIL_SESSION);
      service.destroy();
    }
  }

  @Test
  public void failsWithoutABoundMailSession() {
    try {
      // Nothing is bound under mail/Session here, so the lookup of the session is expected to
      // fail.
      send(Collections.<String, Object>emptyMap());
      fail();
    } catch (MessagingException e) {
      assertEquals("Could not locate mail session", e.getMessage());
    }
  }
}
