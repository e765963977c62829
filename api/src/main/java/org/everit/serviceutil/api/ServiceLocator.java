/*
 * Declares lookup of services by class, by id, or both; the list lookups by class or id also
 * accept a filter string.
 */
package org.everit.serviceutil.api;

import java.util.List;

public interface ServiceLocator {

	<T> T getService(Class<T> serviceClass);

	<T> T getService(Class<T> serviceClass, String id);

	<T> T getService(String id);

	<T> List<T> getServices(Class<T> serviceClass);

	<T> List<T> getServices(Class<T> serviceClass, String filter);

	<T> List<T> getServices(String id);

	<T> List<T> getServices(String id, String filter);
}
