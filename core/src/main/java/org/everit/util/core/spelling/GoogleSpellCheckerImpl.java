/*
 * Checks the spelling of a request's text against a remote XML spelling endpoint and, when that
 * yields nothing, against a remote suggestion endpoint, returning a SpellResponse either way.
 * check runs tbproxy first, which marshals the request to XML, posts it to url and unmarshals the
 * reply; tbproxy catches every exception and returns null, and check then calls search with only
 * the request text. search sends a GET and cuts suggestions out of the raw reply body by string
 * slicing. Both paths open and close their own HTTP client per call, so url is the only state
 * shared between calls.
 */
package org.everit.util.core.spelling;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.everit.util.core.spelling.dto.SpellCorrection;
import org.everit.util.core.spelling.dto.SpellRequest;
import org.everit.util.core.spelling.dto.SpellResponse;
import org.everit.util.core.validation.ValidationUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The spell checker implementation using tbproxy service offered by Google.
 *
 */
public class GoogleSpellCheckerImpl implements SpellChecker {

  /**
   * Default value of url, the target of tbproxy; setUrl can replace it per instance.
   */
  private static final String GOOGLE_SPELLING_URI = "https://www.google.com/tbproxy/spell";

  /**
   * Read only by search, which never looks at url, so setUrl does not redirect the fallback.
   */
  private static final String GOOGLE_SEARCH_URI =
      "https://clients1.google.com/complete/search";

  /**
   * The Logger.
   */
  private static final Logger LOGGER = LoggerFactory
      .getLogger(GoogleSpellCheckerImpl.class);

  /**
   * Read on every tbproxy call, so a setUrl takes effect from the next check on.
   */
  private String url = GOOGLE_SPELLING_URI;

  @Override
  public SpellResponse check(final SpellRequest spellRequest, final Locale locale) {
    // A null request throws ValidationException here, before any network call.
    ValidationUtil.isNotNull(spellRequest, "spellRequest");
    SpellResponse spellResponse = tbproxy(spellRequest, locale);

    // tbproxy gives null when it caught an exception, so the fallback runs only after a failed
    // first attempt; if search fails too, check returns null.
    if (spellResponse == null) {
      // The locale is not passed on, so the fallback query never carries a language.
      spellResponse = search(spellRequest.getText());
    }
    return spellResponse;
  }

  private byte[] marshall(final SpellRequest spellRequest) throws JAXBException, IOException {
    // A new JAXBContext is built on every call, and the XML comes straight from the annotations on
    // SpellRequest.
    JAXBContext requestContext = JAXBContext.newInstance(SpellRequest.class);
    Marshaller marshaller = requestContext.createMarshaller();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      marshaller.marshal(spellRequest, bos);

      return bos.toByteArray();
    } finally {
      bos.close();
    }
  }

  private SpellResponse search(final String text) {
    InputStream is = null;

    SpellResponse spellResponse = null;
    // Stays -1 in the log message when the request fails before a status line arrives.
    int statusCode = -1;
    HttpClient httpClient = new DefaultHttpClient();
    try {
      String encodedText = URLEncoder.encode(text, "UTF-8");
      String uri =
          GOOGLE_SEARCH_URI
              + "?client=chrome&output=chrome&q="
              + encodedText;

      HttpGet httpGet = new HttpGet(uri);

      HttpResponse httpResponse = httpClient.execute(httpGet);
      // The status is only logged on failure; a non-success reply body is still parsed below.
      statusCode = httpResponse.getStatusLine().getStatusCode();

      HttpEntity httpResponseEntity = httpResponse.getEntity();

      is = httpResponseEntity.getContent();
      byte[] responseBytes = IOUtils.toByteArray(is);
      String responseBody = new String(responseBytes, "UTF8");

      // Drops the first character, then keeps what lies between the first '[' and the first ']'.
      // Example: a body of ["teh",["the","tea"]] becomes "teh",["the","tea"]], then "the","tea",
      // which splits and unquotes to the and tea.
      responseBody = responseBody.substring(1, responseBody.length());

      int beginIndex = responseBody.indexOf("[");
      // A missing ']' or one before the first '[' makes the substring throw, so search returns
      // null through the catch.
      int endIndex = responseBody.indexOf("]");

      responseBody = responseBody.substring(beginIndex + 1, endIndex);

      String[] split = responseBody.split(",");

      List<SpellCorrection> corrections = new ArrayList<>();
      // Keeps at most five suggestions and drops the quotes around each one.
      for (int i = 0; i < 5 && i < split.length; i++) {
        SpellCorrection spellCorrection = new SpellCorrection();
        // Each piece must have at least two characters, its quotes; a shorter piece throws and
        // discards the whole result.
        String value = split[i].substring(1, split[i].length() - 1);
        spellCorrection.setValue(value);
        corrections.add(spellCorrection);
      }

      spellResponse = new SpellResponse();
      // Only corrections is set; error, clipped and charsChecked keep the SpellResponse defaults.
      spellResponse.setCorrections(corrections.toArray(new SpellCorrection[0]));

    } catch (Exception e) {
      LOGGER.error("Spell checking failed, search, status code [" + statusCode + "]", e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          LOGGER.error("Spell checking failed", e);
        }
      }
      // Each call owns its client, so it is closed here whether or not the request succeeded.
      HttpClientUtils.closeQuietly(httpClient);
    }

    return spellResponse;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  private SpellResponse tbproxy(final SpellRequest spellRequest, final Locale locale) {
    String languageParams = "";

    // Language parameters are appended only for a non-null locale, e.g. Locale.GERMAN gives
    // ?lang=de&hl=de.
    String language = (locale == null) ? null : locale.getLanguage();
    if (language != null) {
      languageParams = "?lang=" + language + "&hl=" + language;
    }

    HttpPost httpPost = new HttpPost(url + languageParams);
    InputStream is = null;
    SpellResponse spellResponse = null;
    int statusCode = -1;
    HttpClient httpClient = new DefaultHttpClient();
    try {
      // Marshalling failures are caught below like network failures, so they also trigger the
      // search fallback in check.
      byte[] requestBytes = marshall(spellRequest);

      HttpEntity httpRequestEntity = new ByteArrayEntity(requestBytes);

      httpPost.setEntity(httpRequestEntity);

      HttpResponse httpResponse = httpClient.execute(httpPost);

      HttpEntity httpResponseEntity = httpResponse.getEntity();

      statusCode = httpResponse.getStatusLine().getStatusCode();
      is = httpResponseEntity.getContent();
      byte[] responseBytes = IOUtils.toByteArray(is);

      JAXBContext responseContext = JAXBContext.newInstance(SpellResponse.class);
      Unmarshaller unmarshaller = responseContext.createUnmarshaller();

      // The response comes from a remote service, so DTDs and external entities are not resolved.
      XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(
          new ByteArrayInputStream(responseBytes));

      // The cast needs a spellresult root; any other root or malformed XML throws, is logged, and
      // leads to a null result.
      spellResponse = (SpellResponse) unmarshaller.unmarshal(xmlStreamReader);

    } catch (Exception e) {
      LOGGER.error("Spell checking failed, tbproxy, status code [" + statusCode + "]", e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          LOGGER.error("Spell checking failed", e);
        }
      }
      HttpClientUtils.closeQuietly(httpClient);
    }
    return spellResponse;
  }

}
