package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaSystemException;
import com.watchmark.common.exception.LocalizedException;
import com.watchmark.prospect.datasources.WmDataSourceUtil;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sql.CLOB;

import org.jboss.resource.adapter.jdbc.WrappedConnection;

/**
 * This class acts as the base for our Data Access Objects.
 * It provides helpful methods to deal with common tasks and 
 * operations applying to the DAO objects.
 */
public class AlarmServiceBaseDAO {
    
  /**
   * Constructor
   */
  public AlarmServiceBaseDAO(){}
    
  
  /**
   * Converts a boolean type into a String.
   * 
   * @param isActiveFlag - boolean
   * @return String - String representation of the boolean.
   */
  public String booleanToString(boolean isActiveFlag)
  {
    // Flags are stored as the single letters "T" and "F".
    String isActive = "F";
    if (isActiveFlag) isActive = "T";
    return isActive;
  }

  /**
   * Converts a String into a boolean
   * 
   * @param isActiveFlag - String
   * @return boolean - boolean primitive.
   */
  public boolean stringToBoolean(String isActiveFlag)
  {
    boolean isActive = false;
    // isActiveFlag must not be null. Anything other than exactly "T", such as "t" or "Y", reads as
    // false.
    if (isActiveFlag.equals("T")) isActive = true;
    return isActive;
  }
    
  /**
   * Converts a Clob to a String
   * 
   * @param clob - Clob
   * @return String - String representation of the clob.
   */
  public String clobToString(Clob clob) throws IOException, SQLException
  {
    String convertedString = " ";		
    // The cast only succeeds for an Oracle driver CLOB; any other Clob implementation throws
    // ClassCastException.
    CLOB clobToConvert = (CLOB) clob;
    Reader clobReader = clobToConvert.getCharacterStream();
    // The CLOB is read in chunks of its own buffer size until read returns -1. An empty CLOB
    // yields "".
    char[] buffer = new char[clobToConvert.getBufferSize()];
    int read = 0;
    int bufflen = buffer.length;
    StringBuffer builder = new StringBuffer();
    while ( (read = clobReader.read(buffer, 0, bufflen)) > 0 )
      builder.append(new String(buffer, 0, read));
    clobReader.close();
    convertedString = builder.toString();
    return convertedString;
  }

  
  /**
   * Translates existing String into a CLOB object.
   * 
   * @param content - String
   * @return CLOB - CLOB representation of String
   */
  public CLOB stringToClob(String content) throws IOException, SQLException
  {
    CLOB convertedClob = null;
    
    // A null input returns null without taking a connection.
    if (content == null)
      return convertedClob;	
    
    Connection connection = null;
    try 
    {
      connection = getConnection();		  	
      // A temporary CLOB must be created on the raw Oracle connection, so the JBoss
      // WrappedConnection is unwrapped first. This one is created without caching, unlike
      // charArrayToClob.
      convertedClob = CLOB.createTemporary(((WrappedConnection)connection).getUnderlyingConnection(), false, CLOB.DURATION_SESSION);
      convertedClob.putString(1, content );
    } 
    finally 
    {
      if (connection != null) closeConnection(connection);		
    }
    return convertedClob;
  }

  /**
   * Translates existing char[] into a CLOB object.
   * 
   * @param content - char[]
   * @return CLOB - CLOB representation of char[]
   */
  public CLOB charArrayToClob(char[] content) throws IOException, SQLException
  {
    CLOB convertedClob = null;
    
    if (content == null)
      return convertedClob;	
    
    Connection connection = null;
    try 
    {
      connection = getConnection();		  	
      // This one is created with caching and for the whole session, and it is opened read-write
      // before the characters are written at offset 1.
      convertedClob = CLOB.createTemporary(((WrappedConnection)connection).getUnderlyingConnection(), true, CLOB.DURATION_SESSION);
      convertedClob.open(CLOB.MODE_READWRITE);
      convertedClob.putChars(1, content );
    } 
    finally 
    {
      if (connection != null) closeConnection(connection);		
    }
    return convertedClob;
  }
  
  
  /**
   * Creates a new connection.
   * 
   * @return Connection
   * @throws PersistenceDAOSystemException
   */
  protected Connection getConnection() throws PersistenceDAOSystemException
  {
    Connection connection = null;
    try 
    {
      // Both failure types are wrapped in the same exception, so callers handle a single type.
      connection = WmDataSourceUtil.getConnection();
    } 
    catch (MetricaSystemException ex) 
    {
      throw new PersistenceDAOSystemException("Error obtaining database connection", ex);
    } 
    catch (LocalizedException ex) 
    {
      throw new PersistenceDAOSystemException("Error obtaining database connection", ex);    
    }
    return connection;
  }
  
  /**
   * Closes all DB resources.
   *  
   * @param rs - ResultSet
   * @param stmt - Statement - this can also be a PreparedStatement
   * @param connection - Connection
   * @throws PersistenceDAOSystemException
   */
  protected void closeDBResources(ResultSet rs, Statement stmt, 
  Connection connection) throws PersistenceDAOSystemException
  {
    // Resources are closed in the reverse order of opening: result set, then statement, then
    // connection. Each helper ignores null, so callers pass null for anything they never opened.
    try 
    {
      try 
      {
        closeResultSet(rs);
      } 
      finally 
      {
        closeStatement(stmt);
      }
    } 
    finally 
    {
      closeConnection(connection);
    }
  }
  
  /**
   * Closes the result set.
   * 
   * @param rs - ResultSet
   * @throws PersistenceDAOSystemException
   */
  protected void closeResultSet(ResultSet rs) throws 
  PersistenceDAOSystemException 
  {
    try 
    {
      if (rs != null)
        rs.close();
    } 
    catch (SQLException ex) 
    {
      throw new PersistenceDAOSystemException("Error closing DB resulst set", ex);
    } 
    finally 
    {
      rs = null;
    }
  }
  
  /**
   * Closes the statement. (can also be a PreparedStatement)
   * 
   * @param stmt - Statement
   * @throws PersistenceDAOSystemException
   */
  protected void closeStatement(Statement stmt) throws 
  PersistenceDAOSystemException 
  {
    try 
    {
      if (stmt != null)
        stmt.close();
    } 
    catch (SQLException ex) 
    {
      throw new PersistenceDAOSystemException("Error closing DB statement", ex);
    } 
    finally 
    {
      stmt = null;
    }
  }
  
  /**
   * Closes the connection.
   * 
   * @param connection - Connection
   * @throws PersistenceDAOSystemException
   */
  protected void closeConnection(Connection connection) throws 
  PersistenceDAOSystemException 
  {
    try 
    {
      if (connection != null)
        connection.close();
    } 
    catch (SQLException ex) 
    {
      throw new PersistenceDAOSystemException("Error closing DB connection", ex);
    } 
    finally 
    {
      connection = null;
    }
  }
  
  
} //~ end of AlarmServiceBaseDAO class
