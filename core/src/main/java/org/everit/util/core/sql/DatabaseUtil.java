/*
 * Static JDBC helpers: close methods that ignore null and a JNDI lookup that turns naming and
 * connection failures into SQLExceptions naming the data source.
 */
package org.everit.util.core.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public final class DatabaseUtil {

  /**
   * Null is ignored, so callers can close in a finally block whether or not opening succeeded.
   */
  public static void closeConnection(final Connection connection) throws SQLException {
    if (connection != null) {
      connection.close();
    }
  }

  public static void closePreparedStatement(final PreparedStatement preparedStatement)
      throws SQLException {
    if (preparedStatement != null) {
      preparedStatement.close();
    }
  }

  /**
   * A new InitialContext is made per call. The null-lookup SQLException is thrown inside the try,
   * so the SQLException catch wraps it once more with the JNDI name; a bound object of another
   * type throws ClassCastException unwrapped.
   */
  public static Connection getConnection(final String dataSourceJndiName) throws SQLException {
    try {
      Context initialContext = new InitialContext();
      DataSource datasource = (DataSource) initialContext.lookup(dataSourceJndiName);
      if (datasource == null) {
        throw new SQLException("Failed to lookup datasource.");
      }
      return datasource.getConnection();
    } catch (NamingException e) {
      throw new SQLException("Cannot get connection for data source ["
          + dataSourceJndiName + "]", e);
    } catch (SQLException e) {
      throw new SQLException("Cannot get connection for data source ["
          + dataSourceJndiName + "]", e);
    }
  }

  private DatabaseUtil() {
  }

}
