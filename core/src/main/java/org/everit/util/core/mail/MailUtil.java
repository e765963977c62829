/*
 * Builds one HTML e-mail and sends it. The subject and body are rendered as Velocity templates
 * against the same variables map, and any attachments are added as extra MIME parts after the
 * body. The send runs with the thread's context class loader switched to the loader of the mail
 * Transport class, and the previous loader is put back afterwards. All members are static and
 * share no mutable state.
 */
package org.everit.util.core.mail;

import java.io.UnsupportedEncodingException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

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

import org.everit.util.core.velocity.VelocityUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for E-mail handling.
 */
@Deprecated
public final class MailUtil {

    private static final String TEXT_HTML = "text/html";

    private static final String UTF_8 = "UTF-8";

    private static final String CHARSET_UTF_8 = "charset=" + UTF_8;

    private static final String SEPARATOR = ";";

    /**
     * Resolves to "text/html;charset=UTF-8", so the body part is always sent as UTF-8 HTML.
     */
    private static final String CONTENT_TYPE = TEXT_HTML + SEPARATOR + CHARSET_UTF_8;

    private static final Logger LOGGER = LoggerFactory.getLogger(MailUtil.class.getName());

    private static InternetAddress createInternetAddress(final String mail, final String name)
            throws UnsupportedEncodingException {
        InternetAddress address = new InternetAddress();
        address.setAddress(mail);
        // Encoding the display name as UTF-8 can throw UnsupportedEncodingException, which is why
        // sendMail wraps these calls.
        address.setPersonal(name, UTF_8);
        return address;
    }

    public static void sendMail(final Session session, final String fromMail, final String fromName, final String toMail,
            final String toName, final String velocitySubject, final String velocityBody,
            final Map<String, Object> variables, final List<Attachment> attachments)
            throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        try {
            message.setFrom(createInternetAddress(fromMail, fromName));
            message.addRecipient(Message.RecipientType.TO, createInternetAddress(toMail, toName));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is rethrown as MessagingException, so callers only have to
            // handle the one checked exception the method declares.
            throw new MessagingException("Failed to send message", e);
        }

        String subject = VelocityUtil.processVelocityTemplateFromString(velocitySubject, "emailSubject", variables);
        message.setSubject(subject, UTF_8);

        // The body is added to the multipart first, so it always comes before any attachment.
        BodyPart bodyPart = new MimeBodyPart();
        String body = VelocityUtil.processVelocityTemplateFromString(velocityBody, "emailBody", variables);
        bodyPart.setContent(body, CONTENT_TYPE);

        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(bodyPart);
        // A null or empty attachment list gives a multipart that holds only the HTML body.
        if (attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment : attachments) {
                BodyPart attachmentPart = new MimeBodyPart();
                // Each attachment's bytes and MIME type go into an in-memory data source, and its
                // file name becomes the part's file name.
                DataSource source = new ByteArrayDataSource(attachment.getData(), attachment.getMimeType());
                attachmentPart.setDataHandler(new DataHandler(source));
                attachmentPart.setFileName(attachment.getFileName());
                multipart.addBodyPart(attachmentPart);
            }
        }
        message.setContent(multipart);

        // Both anonymous actions can only use effectively final locals, so this holder carries the
        // previous context loader from the setting action to the restoring one.
        final AtomicReference<ClassLoader> oldClassLoaderReference = new AtomicReference<ClassLoader>();
        PrivilegedAction<Object> resetPreviousClassloader = new PrivilegedAction<Object>() {

            @Override
            public Object run() {
                ClassLoader oldClassLoader = oldClassLoaderReference.get();
                if (oldClassLoader != null) {
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                }
                return null;
            }
        };
        PrivilegedAction<Object> setNewClassloader = new PrivilegedAction<Object>() {

            @Override
            public Object run() {
                // The current loader is recorded before the switch is tried, so the finally block
                // restores it whether or not the switch succeeds.
                oldClassLoaderReference.set(Thread.currentThread().getContextClassLoader());
                try {
                    Thread.currentThread().setContextClassLoader(Transport.class.getClassLoader());
                } catch (SecurityException e) {
                    // If the switch is refused, the failure is only logged at debug level and
                    // sending goes on with the current loader.
                    LOGGER.debug(
                            "Security exception during setting the class loader to load the mail libraries", e);
                }
                return null;
            }
        };
        try {
            AccessController.doPrivileged(setNewClassloader);
            Transport.send(message);
        } finally {
            // This runs in finally, so the thread gets its previous loader back even when
            // Transport.send throws.
            AccessController.doPrivileged(resetPreviousClassloader);
        }
    }

    private MailUtil() {
        // Prevent instantiation.
    }
}
