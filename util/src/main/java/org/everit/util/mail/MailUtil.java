package org.everit.util.mail;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.everit.util.core.mail.Attachment;
import org.everit.util.core.velocity.VelocityUtil;

/**
 * Sending email.
 */
public final class MailUtil {

  private static final String TEXT_HTML = "text/html";

  private static final String UTF_8 = "UTF-8";

  private static final String CHARSET_UTF_8 = "charset=" + UTF_8;

  private static final String SEPARATOR = ";";

  /**
   * Resolves to "text/html;charset=UTF-8", so the body is sent as HTML in UTF-8.
   */
  private static final String CONTENT_TYPE = TEXT_HTML + SEPARATOR + CHARSET_UTF_8;

  /**
   * Create a INternet address.
   * 
   * @param mail
   *          Emial adress.
   * @param name
   *          Name for email.
   * @return An internet address.
   * @throws UnsupportedEncodingException
   *           Unsupported encoding.
   */
  private static InternetAddress createInternetAddress(final String mail, final String name)
      throws UnsupportedEncodingException {
    InternetAddress address = new InternetAddress();
    address.setAddress(mail);
    // Encodes the display name in UTF-8, so non-ASCII names survive in the headers.
    address.setPersonal(name, UTF_8);
    return address;
  }

  /**
   * Processes template file and sends html mail.
   * 
   * @param fromMail
   *          Email address from which the message is sent.
   * @param fromName
   *          Name of the address from which the message is sent.
   * @param toMail
   *          Email address where message will be sent.
   * @param toName
   *          Name of the address where the message will be sent.
   * @param velocitySubjectResourceUrl
   *          Velocity template for creating mail subject.
   * @param velocityBodyResourceUrl
   *          Velocity template for creating mail body.
   * @param params
   *          Velocity parameters.
   * @param attachments
   *          List of attachments to be added in the mail.
   * @throws MessagingException
   *           Exception if sending fails.
   */
  public static void sendMail(final String fromMail, final String fromName, final String toMail,
      final String toName, final String velocitySubjectResourceUrl,
      final String velocityBodyResourceUrl, final Map<String, Object> params,
      final List<Attachment> attachments) throws MessagingException {

    Session session = null;
    Context context = null;
    try {
      context = new InitialContext();
      // Requires a mail Session bound under the JNDI name "mail/Session" in the container; a
      // lookup failure is rethrown as MessagingException.
      session = (Session) context.lookup("mail/Session");
    } catch (NamingException e) {
      throw new MessagingException("Could not locate mail session", e);
    } finally {
      if (context != null) {
        try {
          context.close();
        } catch (NamingException e) {
          // The lookup is over, so a failing close does not stop the mail.
        }
      }
    }

    MimeMessage message = new MimeMessage(session);

    try {
      message.setFrom(createInternetAddress(fromMail, fromName));
      message.addRecipient(Message.RecipientType.TO, createInternetAddress(toMail, toName));
    } catch (UnsupportedEncodingException e) {
      throw new MessagingException("Failed to send message", e);
    }

    // The subject and the body are both rendered from the same parameter map.
    String subject = VelocityUtil.processVelocityTemplate(velocitySubjectResourceUrl, params);
    message.setSubject(subject, UTF_8);
    BodyPart bodyPart = new MimeBodyPart();
    String body = VelocityUtil.processVelocityTemplate(velocityBodyResourceUrl, params);
    bodyPart.setContent(body, CONTENT_TYPE);
    // A multipart is built even when there are no attachments, so the body is always the first
    // part.
    Multipart multipart = new MimeMultipart();
    multipart.addBodyPart(bodyPart);

    // A null or empty list leaves the body as the only part; otherwise attachments follow in list
    // order.
    if (attachments != null && !attachments.isEmpty()) {
      for (Attachment currAttachment : attachments) {
        bodyPart = new MimeBodyPart();
        DataSource dataSource = new ByteArrayDataSource(currAttachment.getData(),
            currAttachment.getMimeType());
        bodyPart.setDataHandler(new DataHandler(dataSource));
        // The file name sets how the attachment is named in the recipient's mail client.
        bodyPart.setFileName(currAttachment.getFileName());
        multipart.addBodyPart(bodyPart);
      }
    }

    message.setContent(multipart);
    // Sends with the transport settings of the looked-up session; failures propagate as
    // MessagingException.
    Transport.send(message);
  }

}
