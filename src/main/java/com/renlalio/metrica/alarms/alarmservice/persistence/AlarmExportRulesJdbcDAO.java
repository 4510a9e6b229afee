/*
 * Implements the export rule contract with JDBC against a single rule table. Each method takes a
 * connection, binds values into a statement named by a constant, and closes everything through
 * closeDBResources in finally. The active flag is written with booleanToString and read back with
 * stringToBoolean. An update flattens the rule's alarm types and specific problems into one tagged
 * string for a single column. The finder methods map seven columns into AlarmExportRules. An
 * SQLException is logged and rethrown as PersistenceDAOSystemException.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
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

public class AlarmExportRulesJdbcDAO
  extends AlarmServiceBaseDAO implements AlarmExportRulesDAO, AlarmServiceJdbcDAOConstants {
 
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  private static final Logger _log = LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");
  protected AlarmExportRulesJdbcDAO() {
  }

  /**
   * The six values are bound in parameter positions 1 to 6. Here alarmTypes is stored exactly as
   * given, with no tagging, unlike in the update method.
   */
  public void createAlarmExportRules(String ruleName, String alarmExportFormat, String alarmTypes, boolean isRuleActive, String targetGroupID, String targetSingleID) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = con.prepareStatement(SQL_CREATE_EXPORT_RULES);

      pstmt.setString(1,ruleName);
      pstmt.setString(2,alarmExportFormat);
      pstmt.setString(3,alarmTypes);
      // Stored as a string so that the finder methods can turn it back into a boolean with
      // stringToBoolean from column 5.
      pstmt.setString(4, booleanToString(isRuleActive));
      pstmt.setString(5,targetGroupID);
      pstmt.setString(6,targetSingleID);

      pstmt.executeUpdate();
    } 
    catch (SQLException se) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error creating alarm export rule ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
  }

  public void updateAlarmExportRules(int id, AlarmExportRule exportRule) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Built before the try, so an exception from these helpers is not wrapped. The alarm-type
    // block comes first and the specific-problem block follows it, each produced from its array
    // with its own opening and closing tag names.
    String finalAlarmTypesString = (new StringBuffer().append(AlarmServiceUtils.convertStringArrayToString(exportRule.alarmTypes,"<ALARMTYPE>","</ALARMTYPE>")).append(AlarmServiceUtils.convertStringArrayToString(exportRule.specificProblems,"<SPECIFIC_PROBLEM>","</SPECIFIC_PROBLEM>"))).toString();
    // The export format enum is converted to its string form, the same kind of value that create
    // receives directly as alarmExportFormat.
    String localAlarmExportFormat = AlarmServiceUtils.convertAlarmExportFormatToString(exportRule.localAlarmExportFormat);

    try {
      pstmt = con.prepareStatement(SQL_UPDATE_EXPORT_RULES);

      // The rule's ruleID string fills position 1, the position create uses for the rule name.
      pstmt.setString(1, exportRule.ruleID);
      pstmt.setString(2, localAlarmExportFormat);
      pstmt.setString(3, finalAlarmTypesString);
      pstmt.setString(4, booleanToString(exportRule.isRuleActive));
      pstmt.setString(5, exportRule.targetGroupID);
      pstmt.setString(6, exportRule.targetID);
      // The row to change is chosen by the int id in position 7, not by ruleID. An id that matches
      // no row changes nothing and raises no error.
      pstmt.setInt(7,id);

      pstmt.executeUpdate();
    }
    catch (SQLException se)  {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error updating alarm export rule ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
  }

  /**
   * Changes only the active flag, as the statement constant defines it. The update count is
   * ignored, so an unknown id passes silently.
   */
  public void activateRule(int id) throws PersistenceDAOSystemException  {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try{
      pstmt = con.prepareStatement(SQL_ACTIVATE_EXPORT_RULES);
      pstmt.setInt(1,id);
      pstmt.executeUpdate();
    }
    catch (SQLException se){
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error while activating alarm export rule ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
  }

  /**
   * Mirrors activateRule with the inactivate statement, and an unknown id likewise passes
   * silently.
   */
  public void inactivateRule(int id) throws PersistenceDAOSystemException  {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try{
      pstmt = con.prepareStatement(SQL_INACTIVATE_EXPORT_RULES);
      pstmt.setInt(1,id);
      pstmt.executeUpdate();
    }
    catch (SQLException se) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error while deactivating alarm export rule ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
  }

  public void deleteAlarmExportRules(AlarmExportRules alarmexportrules) throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try{
      pstmt = con.prepareStatement(SQL_DELETE_EXPORT_RULES);
      // Only the id of the argument is used to select the row to delete.
      pstmt.setInt(1,alarmexportrules.getId());
      pstmt.executeUpdate();
    }
    catch (SQLException se) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error while deleting alarm export rules ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
  }

  public AlarmExportRules findByPrimaryKey(int id) throws PersistenceDAOSystemException {
    AlarmExportRules returnRules = null;
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try{
      pstmt = con.prepareStatement(SQL_SELECT_EXPORT_RULES_BY_PK);
      pstmt.setInt(1, id);
      rs = pstmt.executeQuery();
      // Reads only the first row, and the method returns null when no rule has that id.
      if (rs.next()) {
        // Column 5 holds the stored flag string and is converted back with stringToBoolean. The
        // other columns pass through unchanged.
        returnRules = new AlarmExportRules(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), stringToBoolean(rs.getString(5)), rs.getString(6),rs.getString(7));
      }
    }
    catch (SQLException se)  {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error finding alarm export rule ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
    // Returned after the finally block has closed the result set, statement and connection.
    return returnRules;
  }

  public AlarmExportRules findByRuleName(String ruleName) throws PersistenceDAOSystemException {
    AlarmExportRules returnRules = null;
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try  {
      pstmt = con.prepareStatement(SQL_SELECT_EXPORT_RULES_BY_RULE_NAME);
      pstmt.setString(1, ruleName);
      rs = pstmt.executeQuery();
      // Only the first match is returned if several rules share the name, and null is returned if
      // none does.
      if (rs.next())  {
        returnRules = new AlarmExportRules(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), stringToBoolean(rs.getString(5)), rs.getString(6),rs.getString(7));
      }
    }
    catch (SQLException se) {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error finding alarm export rule "+ruleName,se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
    return returnRules;
  }

  public Collection findAllAlarmExportRules() throws PersistenceDAOSystemException {
    Connection con = getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // An empty table yields an empty collection, never null.
    Collection returnRules = new ArrayList();

    try {
      pstmt = con.prepareStatement(SQL_SELECT_ALL_EXPORT_RULES);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        returnRules.add(new AlarmExportRules(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), stringToBoolean(rs.getString(5)), rs.getString(6),rs.getString(7)));
      }
    }
    catch (SQLException se)  {
      _log.log(AlarmServiceLog.SQL_EXCEPTION, se);
      throw new PersistenceDAOSystemException("Error finding alarm export rules ",se);
    }
    finally {
      closeDBResources(rs, pstmt, con );
    }
    return returnRules;
  }
}
