/*
 * Defines the storage contract for export target groups. Groups are created from a name and a
 * target list string, and updated from a server-side AlarmExportTargetGroup keyed by int id. They
 * can also be deleted by persistence object and looked up by id or group id, or all together.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;

import java.util.Collection;

public interface AlarmExportTargetGroupsDAO
{
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  public void createAlarmExportTargetGroups(String targetGroupName, String targetList)
    throws PersistenceDAOSystemException;

  public void updateAlarmExportTargetGroups(int id, AlarmExportTargetGroup targetGroup)
    throws PersistenceDAOSystemException;

  public void deleteAlarmExportTargetGroups(AlarmExportTargetGroups targetGroups)
    throws PersistenceDAOSystemException;

  public AlarmExportTargetGroups findByPrimaryKey(int id)
    throws PersistenceDAOSystemException;

  /**
   * Looks a group up by a String key, while findByPrimaryKey takes the int id.
   */
  public AlarmExportTargetGroups findByTargetGroupId(String targetGroupId)
    throws PersistenceDAOSystemException;

  public Collection findAllAlarmExportTargetGroups()
    throws PersistenceDAOSystemException;
}
