package org.everit.util.core.velocity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Renders Velocity templates.
 */
public final class VelocityUtil {

  private static final VelocityEngine ENGINE = new VelocityEngine();

  static {
    ENGINE.init();
  }

  /**
   * Reads the template found at the URL as UTF-8 and renders it with the parameters.
   *
   * @param resourceUrl
   *          The URL of the template.
   * @param params
   *          The variables of the template.
   * @return The rendered text.
   */
  public static String processVelocityTemplate(final String resourceUrl,
      final Map<String, Object> params) {
    String template;
    try (InputStream is = new URL(resourceUrl).openStream()) {
      template = IOUtils.toString(is, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new RuntimeException("Failed to read template [" + resourceUrl + "]", e);
    }
    return processVelocityTemplateFromString(template, resourceUrl, params);
  }

  /**
   * Renders the template text with the variables.
   *
   * @param template
   *          The template text.
   * @param logTag
   *          The name of the template in Velocity's messages.
   * @param variables
   *          The variables of the template.
   * @return The rendered text.
   */
  public static String processVelocityTemplateFromString(final String template,
      final String logTag, final Map<String, Object> variables) {
    StringWriter writer = new StringWriter();
    Map<String, Object> copy = variables == null ? null : new HashMap<>(variables);
    ENGINE.evaluate(new VelocityContext(copy), writer, logTag, template);
    return writer.toString();
  }

  private VelocityUtil() {
  }

}
