package org.everit.util.core.mail.greenmail;

import com.icegreen.greenmail.util.GreenMail;

/**
 * Service of greenmail server instance.
 */
public interface GreenmailService {

  /**
   * GreenmailServiceImpl returns null here until init has run.
   */
  GreenMail getGreenMail();
}
