/*
 * Answers spelling checks over HTTP on the loopback address. The constructor loads a lower-cased
 * word list and then starts the server. A POST whose body is a spellrequest with exactly one text
 * element gets a spellresult with one c element for each lower-cased run of letters not in the
 * list; its suggestions are the listed words at edit distance 1, then those at distance 2,
 * separated by tabs. Any other request gets status 400 with no body.
 */
package proofs.stubs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the online spelling service that GoogleSpellCheckerImpl posts to: a small HTTP
 * server on localhost that checks the text of a posted <code>spellrequest</code> against its own
 * word list (words.txt beside this class) and answers a <code>spellresult</code>. Each word not in
 * the list gives one <code>c</code> element holding the listed words within edit distance 2 of it,
 * tab-separated.
 */
public class SpellingServer {

  private static final Pattern WORD = Pattern.compile("\\p{L}+");

  private static final int MAX_DISTANCE = 2;

  private final List<String> words = new ArrayList<>();

  private final HttpServer server;

  /**
   * Starts the server on the given port of localhost, 0 for a free one.
   */
  public SpellingServer(final int port) throws IOException {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        SpellingServer.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        if (!line.trim().isEmpty()) {
          words.add(line.trim().toLowerCase(Locale.ROOT));
        }
      }
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private static int distance(final String a, final String b) {
    int[] previous = new int[b.length() + 1];
    int[] current = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      previous[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      current[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
        current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
      }
      int[] swap = previous;
      previous = current;
      current = swap;
    }
    return previous[b.length()];
  }

  private void handle(final HttpExchange exchange) throws IOException {
    String text = null;
    if ("POST".equals(exchange.getRequestMethod())) {
      text = readText(exchange);
    }
    if (text == null) {
      exchange.sendResponseHeaders(400, -1);
      exchange.close();
      return;
    }
    StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<spellresult error=\"0\" clipped=\"0\" charschecked=\"").append(text.length()).append("\">");
    Matcher matcher = WORD.matcher(text);
    while (matcher.find()) {
      String word = matcher.group().toLowerCase(Locale.ROOT);
      if (!words.contains(word)) {
        List<String> suggestions = new ArrayList<>();
        List<String> farther = new ArrayList<>();
        for (String known : words) {
          int distance = distance(word, known);
          if (distance == 1) {
            suggestions.add(known);
          } else if (distance == MAX_DISTANCE) {
            farther.add(known);
          }
        }
        suggestions.addAll(farther);
        answer.append("<c o=\"").append(matcher.start()).append("\" l=\"").append(word.length())
            .append("\" s=\"0\">").append(String.join("\t", suggestions)).append("</c>");
      }
    }
    byte[] body = answer.append("</spellresult>").toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /**
   * The text of a spellrequest body, or null when the body is not one.
   */
  private static String readText(final HttpExchange exchange) throws IOException {
    byte[] body = readAll(exchange);
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
      NodeList texts = root.getElementsByTagName("text");
      if (!"spellrequest".equals(root.getTagName()) || texts.getLength() != 1) {
        return null;
      }
      return texts.item(0).getTextContent();
    } catch (Exception e) {
      return null;
    }
  }

  private static byte[] readAll(final HttpExchange exchange) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int read = exchange.getRequestBody().read(buffer); read >= 0; read = exchange.getRequestBody().read(buffer)) {
      bytes.write(buffer, 0, read);
    }
    return bytes.toByteArray();
  }
}
