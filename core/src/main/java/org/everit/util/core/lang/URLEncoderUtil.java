package org.everit.util.core.lang;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding helpers over {@link URLEncoder} that throw no checked exception.
 */
public final class URLEncoderUtil {

  private static final String UTF_8 = "UTF-8";

  /**
   * Encodes the url with UTF-8.
   */
  public static String encode(final String url) {
    return encode(url, UTF_8);
  }

  /**
   * Encodes the url with the given encoding. An unsupported encoding is rethrown unchecked.
   */
  public static String encode(final String url, final String enc) {
    try {
      return URLEncoder.encode(url, enc);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Unsupported encoding [" + enc + "]", e);
    }
  }

  private URLEncoderUtil() {
  }

}
