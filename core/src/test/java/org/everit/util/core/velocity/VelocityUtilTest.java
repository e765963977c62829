/*
 * Tests that VelocityUtil renders Velocity templates, given either as a string or found at a URL,
 * against the variables built by variables(). The tests check that conditionals and loops render,
 * that rendering only reads the caller's map and never changes it, and that a URL that cannot be
 * read fails with a RuntimeException whose message names that URL.
 */
package org.everit.util.core.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VelocityUtilTest {

  /**
   * Each call builds a new map, so a map that was used for rendering can be compared with an
   * untouched copy.
   */
  private static Map<String, Object> variables() {
    Map<String, Object> variables = new HashMap<>();
    variables.put("name", "Anna");
    variables.put("vip", true);
    variables.put("items", Arrays.asList("a", "b"));
    return variables;
  }

  @Test
  public void rendersTemplateText() {
    assertEquals("Dear Anna: a;b;", VelocityUtil.processVelocityTemplateFromString(
        "#if($vip)Dear #end$name: #foreach($i in $items)$i;#end", "test", variables()));
  }

  @Test
  public void onlyReadsTheCallersMap() {
    Map<String, Object> variables = variables();
    // An unmodifiable map throws on any put, so this call fails if rendering writes into the map
    // it was given.
    assertEquals("a b ", VelocityUtil.processVelocityTemplateFromString(
        "#foreach($i in $items)$i #end", "test", Collections.unmodifiableMap(variables)));
    assertEquals("Hi Anna", VelocityUtil.processVelocityTemplateFromString("#set($g = 'Hi')$g $name",
        "test", variables));
    // The #set above defines $g only while rendering; this equality shows that neither $g nor
    // anything else was written back into the caller's map.
    assertEquals(variables(), variables);
  }

  @Test
  public void rendersTemplateFoundAtUrl() {
    String url = getClass().getResource("/templates/body.vm").toString();
    assertEquals("<p>Dear Anna</p><ul><li>a</li><li>b</li></ul>", VelocityUtil.processVelocityTemplate(url,
        variables()));
  }

  @Test
  public void unreadableUrlFails() {
    try {
      VelocityUtil.processVelocityTemplate("file:/no/such/template.vm", variables());
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().contains("file:/no/such/template.vm"));
    }
  }
}
