/*
 * Stores and reads export target group rows in ALARM_EXPORT_TARGET_GROUPS through plain JDBC,
 * opening a fresh connection for each call. Every method follows the same sequence: take a
 * connection from the base class, prepare a statement, bind parameters by position, execute, then
 * hand the result set, statement and connection to closeDBResources in a finally block. Any
 * SQLException is logged and rethrown wrapped in PersistenceDAOSystemException with the original
 * as its cause. The three finders build AlarmExportTargetGroups values from the ID,
 * TARGET_GROUP_NAME and TARGET_LIST columns, in that order.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceLog;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceUtils;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Connection handling comes from AlarmServiceBaseDAO, and the SQL_* statement texts used by the
 * write methods come from the AlarmServiceJdbcDAOConstants interface it implements.
 */
public class AlarmExportTargetGroupsJdbcDAO extends AlarmServiceBaseDAO 
    implements AlarmExportTargetGroupsDAO, AlarmServiceJdbcDAOConstants {
    
    public static final String SOURCE_VERSION_INFO = 
    "%Z% %M% %I% %G% %Z%";
    
    // logger
    private static final Logger _log = 
    LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");
    
    /**
     * Constructor - protected access
     */
  protected AlarmExportTargetGroupsJdbcDAO() 
  {
  }
  
  
  /**
   * Creates a new AlarmExportTargetGroups in the database.
   * 
   * @param targetGroupName - String
   * @param targetList - String
   */
  public void createAlarmExportTargetGroups(String targetGroupName, String targetList) throws PersistenceDAOSystemException {
    // Obtained before the try, so a failure to get a connection propagates as
    // PersistenceDAOSystemException with nothing to release.
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    // Never assigned in this method; it stays null so the shared closeDBResources call can be
    // used, and closeResultSet skips a null result set.
    ResultSet rs = null;
    try 
    {
        stmt = cnn.prepareStatement(SQL_CREATE_EXPORT_TARGET_GROUPS);
        // Parameter order must match the placeholders in SQL_CREATE_EXPORT_TARGET_GROUPS: 1 is the
        // group name, 2 the target list string.
        stmt.setString(1, targetGroupName);
		stmt.setString(2, targetList);
        stmt.executeUpdate();        
    } 
    catch (SQLException ex) 
    {
        _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error creating export target group " + targetGroupName, ex);
    } 
    finally 
    {
        // Closes the result set, statement and connection in that order; nested finally blocks
        // make each close run even if an earlier one throws.
        closeDBResources(rs, stmt, cnn);
    }
    
  }
  
  /**
   * Updates an AlarmExportTargetGroups in the database.
   * 
   * @param id - int
   * @param alarmExportTargetGroup - AlarmExportTargetGroup
   */
  public void updateAlarmExportTargetGroups(int id, AlarmExportTargetGroup alarmExportTargetGroup) throws PersistenceDAOSystemException{
	Connection cnn = getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
		stmt = cnn.prepareStatement(SQL_UPDATE_EXPORT_TARGET_GROUPS);
			stmt.setString(1, alarmExportTargetGroup.targetGroupID);
			// The targetIDs array is turned into a single string by AlarmServiceUtils so it binds
			// as one string parameter, while the numeric id goes last in position 3.
			stmt.setString(2, AlarmServiceUtils.convertTargetIdArrayToString(alarmExportTargetGroup.targetIDs));
			stmt.setInt(3, id);
		stmt.executeUpdate();
	} 
	catch (SQLException ex) 
	{
		_log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error updating export target group ", ex);
	} 
	finally 
	{
		closeDBResources(rs, stmt, cnn);
	}
  }


  /**
   * Deletes an AlarmExportTargetGroups in the database.
   * 
   * @param alarmExportTargetGroups - AlarmExportTargetGroups
   */
  public void deleteAlarmExportTargetGroups(AlarmExportTargetGroups alarmExportTargetGroups) throws PersistenceDAOSystemException{
	Connection cnn = getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
		stmt = cnn.prepareStatement(SQL_DELETE_EXPORT_TARGET_GROUPS);
		 // Only the numeric id of the passed object is bound; its other fields play no part in the
		 // delete.
		 stmt.setInt(1, alarmExportTargetGroups.getId());
		 stmt.executeUpdate();
	} 
	catch (SQLException ex) 
	{
		_log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error deleting export target group ", ex);
	} 
	finally 
	{
		closeDBResources(rs, stmt, cnn);
	}
  }


  /**
   * Finds an AlarmExportTargetGroups in the database,
   * based on its Primary Key (ID field).
   * 
   * @param id - int
   * 
   * @return AlarmExportTargetGroups - AlarmExportTargetGroups
   */
  public AlarmExportTargetGroups findByPrimaryKey(int id) throws
  PersistenceDAOSystemException{
    AlarmExportTargetGroups alarmExportTargetGroups = null;
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      stmt = cnn.prepareStatement(
      "SELECT " +
      " ID, TARGET_GROUP_NAME, TARGET_LIST " +
      "FROM ALARM_EXPORT_TARGET_GROUPS WHERE ID=?");
	stmt.setInt(1, id);
	rs = stmt.executeQuery();
      // Uses at most the first row; if none matches, the method returns null rather than throwing,
      // so callers must check for null.
      if ( rs.next())
	  {
		  // Column indexes follow the SELECT list: 1 ID, 2 TARGET_GROUP_NAME, 3 TARGET_LIST.
		  alarmExportTargetGroups = new AlarmExportTargetGroups(
        rs.getInt(1),
        rs.getString(2),
	rs.getString(3));
	  } 
	}
    catch (SQLException ex) 
	{
	    _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);   
	    throw new PersistenceDAOSystemException("Error finding export target group ", ex);
	} 
    finally 
    {
      closeDBResources(rs, stmt, cnn);              
    }
    return alarmExportTargetGroups;
  }

  /**
   * Finds an AlarmExportTargetGroups in the database,
   * based on its TARGET_GROUP_NAME field.
   * 
   * @param targetGroupId - String
   * 
   * @return AlarmExportTargetGroups - AlarmExportTargetGroups
   */
  public AlarmExportTargetGroups findByTargetGroupId(String targetGroupId) throws
  PersistenceDAOSystemException{
    AlarmExportTargetGroups alarmExportTargetGroups = null;
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      stmt = cnn.prepareStatement(
      "SELECT " +
      " ID, TARGET_GROUP_NAME, TARGET_LIST " +
      "FROM ALARM_EXPORT_TARGET_GROUPS WHERE TARGET_GROUP_NAME=?");
	// The value is matched against TARGET_GROUP_NAME, whatever the parameter name suggests.
	stmt.setString(1, targetGroupId);
	rs = stmt.executeQuery();
      // The query has no ORDER BY, so if several rows share a name, the row used is whichever the
      // database yields first.
      if ( rs.next())
	  {
		  alarmExportTargetGroups = new AlarmExportTargetGroups(
        rs.getInt(1),
        rs.getString(2),
	rs.getString(3));
	  } 
	}
    catch (SQLException ex) 
	{
	    _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);   
	    throw new PersistenceDAOSystemException("Error finding export target group " + targetGroupId, ex);
	} 
    finally 
    {
      closeDBResources(rs, stmt, cnn);              
    }
    return alarmExportTargetGroups;
  }
 
  /**
   * Find all AlarmExportTargetGroups in the database
   * 
   * @return Collection - Collection of AlarmExportTargetGroups
   * @throws PersistenceDAOSystemException
   */
  public Collection findAllAlarmExportTargetGroups() throws PersistenceDAOSystemException
  {
    // Created before querying, so an empty table yields an empty list, never null.
    Collection alarmExportTargetGroups = new ArrayList();
	
	Connection cnn = getConnection();
    PreparedStatement stmt = null;	
    ResultSet rs = null;
    try 
    {
		stmt = cnn.prepareStatement(
		"SELECT " +
		" ID, TARGET_GROUP_NAME, TARGET_LIST " +
		"FROM ALARM_EXPORT_TARGET_GROUPS");
		rs = stmt.executeQuery();
		// Adds one AlarmExportTargetGroups per row, in whatever order the database returns them,
		// since the query has no ORDER BY.
		while ( rs.next())
		{
			alarmExportTargetGroups.add(
			new AlarmExportTargetGroups(
            rs.getInt(1),
            rs.getString(2),
			rs.getString(3))
			);
		}
	}
    catch (SQLException ex) 
	{
      _log.log(AlarmServiceLog.SQL_EXCEPTION, ex); 
      throw new PersistenceDAOSystemException("Error finding export target groups ", ex);
    } 
    finally 
    {
      closeDBResources(rs, stmt, cnn);                      
    }
    return alarmExportTargetGroups;
  }
    
}
