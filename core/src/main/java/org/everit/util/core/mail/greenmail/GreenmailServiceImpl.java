package org.everit.util.core.mail.greenmail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Default implementation of the Greenmail service. Starts a SMTP server instance an logger process
 * in delayed time period.
 */
public class GreenmailServiceImpl implements GreenmailService {

  private int port = 20025;
  private int delay = 10;
  private Timer timer;
  private GreenMail greenMail = null;

  public void destroy() {
    if (greenMail != null) {
      timer.cancel();
      greenMail.stop();
    }
  }

  @Override
  public GreenMail getGreenMail() {
    return greenMail;
  }

  /**
   * setPort only takes effect if called before init, and getGreenMail returns null until init
   * runs.
   */
  public void init() {
    ServerSetup serverSetup = new ServerSetup(port, "localhost", "smtp");
    greenMail = new GreenMail(serverSetup);
    greenMail.start();
    // Daemon thread, so the logger task does not keep the JVM alive.
    timer = new Timer(true);
    // Runs once, delay milliseconds after init, and then holds the timer thread until destroy.
    timer.schedule(new TimerTask() {

      @Override
      public void run() {
        GreenmailLogger greenmailLogger = new GreenmailLogger(greenMail);
        greenmailLogger.run();
      }
    }, delay);
  }

  /**
   * Setter of the private property.
   */
  public void setPort(int port) {
    this.port = port;
  }

}
