/*
 * Declares key-based reading and writing of configuration strings, with setValue returning a
 * string.
 */
package org.everit.serviceutil.api;

public interface ConfigurationService {

	String getStringContent(String key);

	String getValue(String key);

	String setValue(String key, String value);

}
