/*
 * Checks DatabaseUtil's lookup of a data source by JNDI name and its close helpers. The test JNDI
 * context factory serves an in-memory H2 data source.
 */
package org.everit.util.core.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.everit.util.core.naming.TestInitialContextFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class DatabaseUtilTest {

  @Test
  public void connectionForABoundDataSource() throws SQLException {
    JdbcDataSource dataSource = new JdbcDataSource();
    dataSource.setURL("jdbc:h2:mem:jndi");
    // Binding the data source here makes the test context's lookup return it for this name.
    TestInitialContextFactory.BOUND.put("jdbc/test", dataSource);
    Connection connection = DatabaseUtil.getConnection("jdbc/test");
    PreparedStatement statement = connection.prepareStatement("select 41 + 1");
    ResultSet result = statement.executeQuery();
    result.next();
    assertEquals(42, result.getInt(1));
    DatabaseUtil.closePreparedStatement(statement);
    DatabaseUtil.closeConnection(connection);
    assertTrue(connection.isClosed());
    // The close helpers accept null without throwing.
    DatabaseUtil.closePreparedStatement(null);
    DatabaseUtil.closeConnection(null);
  }

  @Test
  public void unknownNameIsNamedInTheError() {
    try {
      DatabaseUtil.getConnection("jdbc/unknown");
      fail();
    } catch (SQLException e) {
      // A failed lookup surfaces as an SQLException whose message contains the name.
      assertTrue(e.getMessage().contains("jdbc/unknown"));
    }
  }
}
