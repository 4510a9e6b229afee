/*
 * Stores and reads document contexts through JDBC. Each context is a row of id, name and parent
 * id, and the parent id links contexts into a tree. Every method takes a connection from
 * getConnection, binds its arguments into a statement named by a constant, and maps result columns
 * 1 to 3 into AlarmDocumentContext. Each method releases its resources in a finally block through
 * closeDBResources. An SQLException is logged and rethrown wrapped in
 * PersistenceDAOSystemException. Creation runs a callable statement whose third, output parameter
 * returns the new id. The only state the methods share is the static logger.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceLog;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.Logger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class AlarmDocumentContextJdbcDAO
    extends AlarmServiceBaseDAO implements AlarmDocumentContextDAO, AlarmServiceJdbcDAOConstants
{

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  /**
   * Used only to record an SQLException before it is wrapped and rethrown.
   */
  private static final Logger _log = LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");
  /**
   * Protected, so instances can be made only from this package or from subclasses.
   */
  protected AlarmDocumentContextJdbcDAO()
  {
  }

  public AlarmDocumentContext createAlarmDocumentContext(String contextName, int parentID) throws PersistenceDAOSystemException  {
    // The connection is obtained outside the try, so if getConnection throws, neither the catch
    // nor the finally block runs.
    Connection con = getConnection();
    CallableStatement pstmt = null;
    // Never assigned in this method; it is passed as null to closeDBResources.
    ResultSet rs = null;
    AlarmDocumentContext newContext = null;
    int newSequenceValue = 0;

    try {
      pstmt = con.prepareCall(SQL_CREATE_DOCUMENT_CONTEXT);

      pstmt.setString(1,contextName);
      pstmt.setInt(2, parentID);
      // The output parameter must be registered before execute, or getInt(3) cannot read it
      // afterwards.
      pstmt.registerOutParameter(3, Types.NUMERIC);

      pstmt.execute();
      // The database produces the new id. For example, if the call sets parameter 3 to 57, the
      // returned context is (57, contextName, parentID).
      newSequenceValue = pstmt.getInt(3);
      newContext = new AlarmDocumentContext(newSequenceValue,contextName,parentID);
      return newContext;
    } 
    catch (SQLException se) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error creating a document context ",se);
    }
    finally {
      // Runs on both the return path and the throw path, closing the statement and connection
      // after the return value is already fixed.
      closeDBResources(rs, pstmt, con );
    }

  }

  public AlarmDocumentContext findByName(String contextName) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AlarmDocumentContext foundContext = null;

    try {
      ps = con.prepareStatement(SQL_SELECT_DOCUMENT_CONTEXT_BY_NAME);
      ps.setString(1,contextName);
      rs = ps.executeQuery();

      // Each matching row overwrites the previous one, so with duplicate names the last row
      // returned by the query wins, and with no match the result is null.
      while (rs.next())  {
        // Columns are read as id, name and parent id, the same argument order the create method
        // uses for the constructor.
        foundContext = new AlarmDocumentContext(rs.getInt(1), rs.getString(2), rs.getInt(3) );
      }
      return foundContext;
    } 
    catch (SQLException e) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, e);
      throw new PersistenceDAOSystemException("Error finding a document context by name "+contextName, e);
    }
    finally {
      closeDBResources(rs, ps, con );
    }
  }

  public Collection findChildrenInContext(int contextID) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AlarmDocumentContext singleEntry = null;
    // An id with no children yields an empty list, never null.
    Collection returnEntries = new ArrayList();

    try {
      ps = con.prepareStatement(SQL_SELECT_DOCUMENT_CONTEXT_BY_PARENT_ID);
      ps.setInt(1,contextID);
      rs = ps.executeQuery();
      // Children are added in whatever order the query returns them.
      while (rs.next())  {
        singleEntry = new AlarmDocumentContext(rs.getInt(1), rs.getString(2), rs.getInt(3) );
        returnEntries.add(singleEntry);
      }
      return returnEntries;
    }
    catch (SQLException e) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, e);
      throw new PersistenceDAOSystemException("Error finding children in context by id "+contextID, e);
    }
    finally {
      closeDBResources(rs, ps, con );
    }
  }

  public AlarmDocumentContext findByPrimaryKey(int contextID) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AlarmDocumentContext foundContext = null;

    try {
      ps = con.prepareStatement(SQL_SELECT_DOCUMENT_CONTEXT_BY_PK);
      ps.setInt(1,contextID);
      rs = ps.executeQuery();

      // Reads at most one row; if no row has that id, the method returns null.
      if (rs.next())  {
        foundContext = new AlarmDocumentContext(rs.getInt(1),rs.getString(2),rs.getInt(3) );
      }
      return foundContext;
    } 
    catch (SQLException e) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, e);
      throw new PersistenceDAOSystemException("Error finding document context "+contextID, e);
    }
    finally {
      closeDBResources(rs, ps, con );
    }
  }

  public Collection getAllDocumentContexts() throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    AlarmDocumentContext singleEntry = null;
    // An empty table yields an empty list rather than null.
    Collection returnEntries = new ArrayList();

    try {
      ps = con.prepareStatement(SQL_SELECT_DOCUMENT_CONTEXT);
      rs = ps.executeQuery();
      while (rs.next())  {
        singleEntry = new AlarmDocumentContext(rs.getInt(1), rs.getString(2), rs.getInt(3) );
        returnEntries.add(singleEntry);
      }
      return returnEntries;
    }
    catch (SQLException e) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, e);
      throw new PersistenceDAOSystemException("Error getting document context ", e);
    }
    finally {
      closeDBResources(rs, ps, con );
    }
  }

  public void deleteAlarmDocumentContext(AlarmDocumentContext documentContext) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try  {
      ps = con.prepareStatement(SQL_DELETE_DOCUMENT_CONTEXT);
      // Only the context id is used, and the other fields of the argument are ignored.
      ps.setInt(1,documentContext.getContext_id());
      // The update count is ignored, so deleting an id that has no row finishes without an error.
      ps.executeUpdate();
    } 
    catch (SQLException e)  {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, e);
      throw new PersistenceDAOSystemException("Error deleting context ", e);
    }
    finally {
      closeDBResources(rs, ps, con );
    }
  }

}
