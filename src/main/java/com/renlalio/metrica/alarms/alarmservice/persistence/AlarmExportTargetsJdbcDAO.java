/*
 * Stores and reads export target rows in ALARM_EXPORT_TARGETS with JDBC, opening a connection for
 * each call and releasing it before returning. Each operation gets a connection from
 * AlarmServiceBaseDAO, prepares a statement, binds parameters by position and executes. It then
 * hands the result set, statement and connection to closeDBResources in a finally block.
 * SQLExceptions are logged and rethrown inside PersistenceDAOSystemException. The finders map the
 * ID, TARGET_ID, TARGET_LOCATION and TARGET_TYPE columns, in that order, into AlarmExportTargets
 * objects.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceLog;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The constructor is protected, so instances can only be created from this package or from
 * subclasses; the SQL_* texts used for writes come from AlarmServiceJdbcDAOConstants.
 */
public class AlarmExportTargetsJdbcDAO extends AlarmServiceBaseDAO 
    implements AlarmExportTargetsDAO, AlarmServiceJdbcDAOConstants {
    
    public static final String SOURCE_VERSION_INFO = 
    "%Z% %M% %I% %G% %Z%";
    
    // logger
    private static final Logger _log = 
    LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");
    
    /**
     * Constructor - protected access
     */
  protected AlarmExportTargetsJdbcDAO() 
  {
  }
  
  
  /**
   * Creates a new AlarmExportTargets in the database.
   * 
   * @param targetId - String
   * @param targetLocation - String
   * @param targetType - String
   */
  public void createAlarmExportTargets(String targetId, String targetLocation, String targetType) throws PersistenceDAOSystemException {
    // Taken outside the try, so a connection failure escapes as PersistenceDAOSystemException
    // before any statement exists.
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    // Stays null in the write methods; closeDBResources skips a null result set.
    ResultSet rs = null;
    try 
    {
        stmt = cnn.prepareStatement(SQL_CREATE_EXPORT_TARGETS);
        // Positions 1 to 3 must match SQL_CREATE_EXPORT_TARGETS: target id, location, then type,
        // all bound as strings.
        stmt.setString(1, targetId);
		stmt.setString(2, targetLocation);
		stmt.setString(3, targetType);
        stmt.executeUpdate();        
    } 
    catch (SQLException ex) 
    {
        _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error creating export target ", ex);
    } 
    finally 
    {
        // Nested finally blocks in closeDBResources still close the statement and connection if an
        // earlier close fails.
        closeDBResources(rs, stmt, cnn);
    }
    
  }
  
  /**
   * Updates an AlarmExportTargets in the database.
   * 
   * @param id - int
   * @param alarmExportTarget - AlarmExportTarget
   */
  public void updateAlarmExportTarget(int id, AlarmExportTarget alarmExportTarget) throws PersistenceDAOSystemException{
	Connection cnn = getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
		// Bind order must match SQL_UPDATE_EXPORT_TARGETS: target id, output location, type, then
		// the numeric id last in position 4.
		stmt = cnn.prepareStatement(SQL_UPDATE_EXPORT_TARGETS);
			stmt.setString(1, alarmExportTarget.targetID);
			stmt.setString(2, alarmExportTarget.outputLocation);
			// The type is stored as its numeric value in decimal text, so a type whose value() is
			// 2 is written as "2"; the finders read it back with getString.
			stmt.setString(3, Integer.toString(alarmExportTarget.targetType.value()));
			stmt.setInt(4, id);
		stmt.executeUpdate();
	} 
	catch (SQLException ex) 
	{
		_log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error updating export target ", ex);
	} 
	finally 
	{
		closeDBResources(rs, stmt, cnn);
	}
  }


  /**
   * Deletes an AlarmExportTargets in the database.
   * 
   * @param alarmExportTargets - AlarmExportTargets
   */
  public void deleteAlarmExportTargets(AlarmExportTargets alarmExportTargets) throws PersistenceDAOSystemException{
	Connection cnn = getConnection();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
		stmt = cnn.prepareStatement(SQL_DELETE_EXPORT_TARGETS);
		 // Only getId() of the passed object is used.
		 stmt.setInt(1, alarmExportTargets.getId());
		 stmt.executeUpdate();
	} 
	catch (SQLException ex) 
	{
		_log.log(AlarmServiceLog.SQL_EXCEPTION, ex);    
		throw new PersistenceDAOSystemException("Error deleting export target ", ex);
	} 
	finally 
	{
		closeDBResources(rs, stmt, cnn);
	}
  }


  /**
   * Finds an AlarmExportTargets in the database,
   * based on its Primary Key (ID field).
   * 
   * @param id - int
   * 
   * @return AlarmExportTargets - AlarmExportTargets
   */
  public AlarmExportTargets findByPrimaryKey(int id) throws
  PersistenceDAOSystemException{
    AlarmExportTargets alarmExportTargets = null;
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      stmt = cnn.prepareStatement(
      "SELECT " +
      " ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
      "FROM ALARM_EXPORT_TARGETS WHERE ID=?");
	stmt.setInt(1, id);
	rs = stmt.executeQuery();
      // Reads at most one row; no match leaves the result null, which is returned rather than
      // reported as an error.
      if ( rs.next())
	  {
		  // Indexes follow the SELECT list: 1 ID, 2 TARGET_ID, 3 TARGET_LOCATION, 4 TARGET_TYPE.
		  alarmExportTargets = new AlarmExportTargets(
        rs.getInt(1),
        rs.getString(2),
	rs.getString(3),
	rs.getString(4));
	  } 
	}
    catch (SQLException ex) 
	{
	    _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);   
	    throw new PersistenceDAOSystemException("Error finding export target ", ex);
	} 
    finally 
    {
      closeDBResources(rs, stmt, cnn);              
    }
    return alarmExportTargets;
  }

 /**
   * Finds an AlarmExportTargets in the database,
   * based on its TARGET_ID field.
   * 
   * @param id - String
   * 
   * @return AlarmExportTargets - AlarmExportTargets
   */
  public AlarmExportTargets findByTargetId(String id) throws
  PersistenceDAOSystemException{
    AlarmExportTargets alarmExportTargets = null;
    Connection cnn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      stmt = cnn.prepareStatement(
      "SELECT " +
      " ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
      "FROM ALARM_EXPORT_TARGETS WHERE TARGET_ID=?");
	// Matches on TARGET_ID, not on the numeric ID used by findByPrimaryKey.
	stmt.setString(1, id);
	rs = stmt.executeQuery();
      // The query has no ORDER BY, so if several rows share a TARGET_ID, the row used is whichever
      // the database returns first.
      if ( rs.next())
	  {
		  alarmExportTargets = new AlarmExportTargets(
        rs.getInt(1),
        rs.getString(2),
	rs.getString(3),
	rs.getString(4));
	  } 
	}
    catch (SQLException ex) 
	{
	    _log.log(AlarmServiceLog.SQL_EXCEPTION, ex);   
	    throw new PersistenceDAOSystemException("Error finding export target by id " + id, ex);
	} 
    finally 
    {
      closeDBResources(rs, stmt, cnn);              
    }
    return alarmExportTargets;
  }
  
  /**
   * Find all AlarmExportTargets in the database
   * 
   * @return Collection - Collection of AlarmExportTargets
   * @throws PersistenceDAOSystemException
   */
  public Collection findAllAlarmExportTargets() throws PersistenceDAOSystemException
  {
    // Allocated before the query, so an empty table returns an empty list rather than null.
    Collection alarmExportTargets = new ArrayList();
	
	Connection cnn = getConnection();
    PreparedStatement stmt = null;	
    ResultSet rs = null;
    try 
    {
		stmt = cnn.prepareStatement(
		"SELECT " +
		" ID, TARGET_ID, TARGET_LOCATION, TARGET_TYPE " +
		"FROM ALARM_EXPORT_TARGETS");
		rs = stmt.executeQuery();
		// Adds one AlarmExportTargets per row, in the order the database returns them.
		while ( rs.next())
		{
			alarmExportTargets.add(
			new AlarmExportTargets(
            rs.getInt(1),
            rs.getString(2),
			rs.getString(3),
			rs.getString(4))
			);
		}
	}
    catch (SQLException ex) 
	{
      _log.log(AlarmServiceLog.SQL_EXCEPTION, ex); 
      throw new PersistenceDAOSystemException("Error finding export targets ", ex);
    } 
    finally 
    {
      closeDBResources(rs, stmt, cnn);                      
    }
    return alarmExportTargets;
  }
    
}
