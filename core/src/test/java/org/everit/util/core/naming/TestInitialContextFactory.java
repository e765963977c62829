package org.everit.util.core.naming;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stands in for the application server's JNDI: a context whose lookup serves the objects bound
 * with {@link #BOUND}. Set through jndi.properties among the test resources.
 */
public class TestInitialContextFactory implements InitialContextFactory {

  public static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

  @Override
  public Context getInitialContext(final Hashtable<?, ?> environment) {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
        (proxy, method, args) -> {
          if ("close".equals(method.getName())) {
            return null;
          }
          if (!"lookup".equals(method.getName())) {
            throw new UnsupportedOperationException(method.getName());
          }
          Object bound = BOUND.get(String.valueOf(args[0]));
          if (bound == null) {
            throw new NameNotFoundException(String.valueOf(args[0]));
          }
          return bound;
        });
  }
}
