package org.everit.util.core.validation;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.everit.serviceutil.api.exception.Param;

/**
 * The Validation util class for mail specific validation methods. For general fields use
 * {@link ValidationUtil}.
 */
public final class MailValidationUtil {

  /**
   * Private constructor to avoid instantiation.
   */
  private MailValidationUtil() {

  }

  /**
   * Check whether the specified email address is valid formatted.
   *
   * @param emailAddress
   *          The email address to validate. Must not be <code>null</code>.
   * @param label
   *          The label of the checked parameter.
   * @see ValidationUtil#isNotNull(Object, String)
   * @throws ValidationException
   *           Thrown when the email address does not comply with the defined pattern.
   */
  public static void isValidEmailAddress(final String emailAddress, final String label) {
    // A null address fails with NULL_PARAMETER here, before any parsing.
    ValidationUtil.isNotNull(emailAddress, label);

    try {
      // Problems from the constructor's parsing and from validate() both arrive as
      // AddressException, so either leads to INVALID_EMAIL_ADDRESS.
      InternetAddress emailAddr = new InternetAddress(emailAddress);
      emailAddr.validate();
    } catch (AddressException ex) {
      // Label first, then address, matching the INVALID_EMAIL_ADDRESS parameter order.
      Param labelParam = new Param(label, true);
      Param emailAddressValue = new Param(emailAddress);

      throw new ValidationException(ErrorCode.INVALID_EMAIL_ADDRESS, labelParam,
          emailAddressValue);
    }
  }
}
