/*
 * Stand-in for another product's library class (com.watchmark.prospect.datasources.WmDataSourceUtil),
 * which is not available here. It hands out connections of the data source that the JBoss
 * stand-in (standin.jboss.JBossHost) deploys.
 */
package com.watchmark.prospect.datasources;

import com.watchmark.common.exception.LocalizedException;

import java.sql.Connection;
import java.sql.SQLException;

import standin.jboss.JBossHost;

/**
 * Gives out database connections.
 */
public class WmDataSourceUtil
{
  private WmDataSourceUtil()
  {
  }

  /**
   * @return Connection a connection of the host's data source; closing it releases it
   * @throws LocalizedException if no data source is deployed or it gives no connection
   */
  public static Connection getConnection() throws LocalizedException
  {
    try
    {
      if (JBossHost.getDataSource() == null)
        throw new SQLException("No data source is deployed: the host has not been started");
      return JBossHost.getDataSource().getConnection();
    }
    catch (SQLException exception)
    {
      throw new LocalizedException("Error obtaining a connection from the data source", exception);
    }
  }
}
