package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

/**
 * Serializable holder for an export target row. targetType is kept as the string stored in the
 * table.
 */
public class AlarmExportTargets implements Serializable
{
  public int id;
  public String targetId;
  public String targetLocation;
  public String targetType;

  public AlarmExportTargets(int id, String targetId, String targetLocation, String targetType)
  {
    this.id = id;
    this.targetId = targetId;
    this.targetLocation = targetLocation;
    this.targetType = targetType;
  }

  public int getId()
  {
    return this.id;
  }
}
