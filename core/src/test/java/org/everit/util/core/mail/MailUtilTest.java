/*
 * Sends mails through MailUtil to a GreenMail server shared by the whole class and inspects the
 * received message. The checks cover the subject and body rendered from templates with the
 * variables map, the sender's display name, and the order and content of the parts. The server
 * starts once before all tests and stops after them. Mailboxes are purged before each test, so
 * receiveOne sees only the message that test sent.
 */
package org.everit.util.core.mail;

import static org.everit.util.core.mail.MailTestSupport.receiveOne;
import static org.everit.util.core.mail.MailTestSupport.session;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.io.IOUtils;
import org.everit.util.core.mail.greenmail.GreenmailServiceImpl;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;

public class MailUtilTest {

  /**
   * The templates reference this as $name, so "Hi $name" renders to "Hi Anna".
   */
  private static final Map<String, Object> VARIABLES = Collections.<String, Object>singletonMap("name", "Anna");

  /**
   * Shared by all tests in the class; started in start and stopped in stop.
   */
  private static GreenmailServiceImpl service;

  private static GreenMail greenMail;

  @BeforeClass
  public static void start() throws IOException {
    service = MailTestSupport.startGreenmail();
    greenMail = service.getGreenMail();
  }

  @AfterClass
  public static void stop() {
    service.destroy();
  }

  /**
   * Checks a part: its MIME type, file name and bytes.
   */
  public static void assertPart(final BodyPart part, final String mimeType, final String fileName, final byte[] data)
      throws MessagingException, IOException {
    // isMimeType compares only the type and subtype, not parameters such as charset; the full
    // content type is the failure message.
    assertTrue(part.getContentType(), part.isMimeType(mimeType));
    assertEquals(fileName, part.getFileName());
    assertArrayEquals(data, IOUtils.toByteArray(part.getInputStream()));
  }

  @Before
  public void purge() throws Exception {
    // Without purging, a message from an earlier test could be the first received one.
    greenMail.purgeEmailFromAllMailboxes();
  }

  @Test
  public void sendsRenderedMailWithAttachmentsInOrder() throws Exception {
    byte[] text = "plain text".getBytes("UTF-8");
    byte[] binary = { 0, -1, 7 };
    // The sender's personal name has non-ASCII letters, which must survive header encoding, as the
    // getPersonal assertion below checks.
    MailUtil.sendMail(session(greenMail), "from@example.org", "Zo\u00e9 \u0150sz", "to@example.org", "Anna",
        "Hi $name", "<p>Dear $name</p>", VARIABLES, Arrays.asList(new Attachment("a.txt", "text/plain", text),
            new Attachment("b.bin", "application/octet-stream", binary)));

    MimeMessage message = receiveOne(greenMail);
    assertEquals("Hi Anna", message.getSubject());
    assertEquals("Zo\u00e9 \u0150sz", ((InternetAddress) message.getFrom()[0]).getPersonal());
    // The message is multipart: the rendered HTML body first, then the attachments in list order.
    MimeMultipart parts = (MimeMultipart) message.getContent();
    assertEquals(3, parts.getCount());
    assertEquals("<p>Dear Anna</p>", parts.getBodyPart(0).getContent());
    // Spaces are stripped because the header may put whitespace around the charset parameter.
    assertTrue(parts.getBodyPart(0).getContentType().replace(" ", "").contains("text/html;charset=UTF-8"));
    assertPart(parts.getBodyPart(1), "text/plain", "a.txt", text);
    assertPart(parts.getBodyPart(2), "application/octet-stream", "b.bin", binary);
  }

  @Test
  public void bodyIsTheOnlyPartWithoutAttachments() throws Exception {
    // A null attachment list is accepted and yields a multipart holding only the body.
    MailUtil.sendMail(session(greenMail), "from@example.org", "From", "to@example.org", "To", "S", "B", VARIABLES,
        null);
    assertEquals(1, ((MimeMultipart) receiveOne(greenMail).getContent()).getCount());
  }
}
