/*
 * Defines the storage contract for alarm export rules. Rules are created from separate field
 * values and updated from a server-side AlarmExportRule keyed by int id. The contract also turns
 * the active flag on or off, deletes rules, and finds them by id, by rule name, or all together.
 * The finder methods return the persistence type AlarmExportRules rather than AlarmExportRule.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;

import java.util.Collection;

public interface AlarmExportRulesDAO {
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  /**
   * The active flag arrives as a boolean, and the implementation decides how it is stored.
   */
  public void createAlarmExportRules(String ruleName, String alarmExportFormat, String alarmTypes, boolean isRuleActive, String targetGroupID, String targetSingleID) throws PersistenceDAOSystemException;
  public void updateAlarmExportRules(int id, AlarmExportRule exportRule) throws PersistenceDAOSystemException;
  public void deleteAlarmExportRules(AlarmExportRules alarmexportrules) throws PersistenceDAOSystemException;
  public void activateRule(int id) throws PersistenceDAOSystemException;
  public void inactivateRule(int id) throws PersistenceDAOSystemException;
  public AlarmExportRules findByPrimaryKey(int id) throws PersistenceDAOSystemException;
  public AlarmExportRules findByRuleName(String ruleName) throws PersistenceDAOSystemException;
  public Collection findAllAlarmExportRules() throws PersistenceDAOSystemException;
}
