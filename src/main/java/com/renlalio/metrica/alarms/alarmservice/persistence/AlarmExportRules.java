package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

/**
 * Serializable holder for an export rule row. alarmExportFormat and alarmTypes are kept as the
 * strings stored in the table.
 */
public class AlarmExportRules implements Serializable
{
  public int id;
  public String ruleName;
  public String alarmExportFormat;
  public String alarmTypes;
  public boolean isActive;
  public String targetGroupId;
  public String targetId;

  public AlarmExportRules(int id, String ruleName, String alarmExportFormat, String alarmTypes,
    boolean isActive, String targetGroupId, String targetId)
  {
    this.id = id;
    this.ruleName = ruleName;
    this.alarmExportFormat = alarmExportFormat;
    this.alarmTypes = alarmTypes;
    this.isActive = isActive;
    this.targetGroupId = targetGroupId;
    this.targetId = targetId;
  }

  public int getId()
  {
    return this.id;
  }
}
