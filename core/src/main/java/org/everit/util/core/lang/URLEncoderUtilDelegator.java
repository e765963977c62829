package org.everit.util.core.lang;

/**
 * URLEncoder Delegator. Delegates the calls to {@link URLEncoderUtil}.
 *
 */
public class URLEncoderUtilDelegator {

  /**
   * Each method forwards unchanged to the static URLEncoderUtil method with the same parameters.
   */
  public String encode(final String url) {
    return URLEncoderUtil.encode(url);
  }

  public String encode(final String url, final String enc) {
    return URLEncoderUtil.encode(url, enc);
  }

}
