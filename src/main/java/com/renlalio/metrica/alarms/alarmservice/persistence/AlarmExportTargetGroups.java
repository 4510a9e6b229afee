/*
 * Serializable holder for one export target group: an int id, a group name and the target list
 * kept as a single string. The fields are public and also exposed through getters and setters, so
 * code can change them either way.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

public class AlarmExportTargetGroups implements Serializable
{
  public int id;
  public String targetGroupName;
  public String targetList;

  public AlarmExportTargetGroups(int id, String targetGroupName, String targetList)
  {
    this.id = id;
    this.targetGroupName = targetGroupName;
    this.targetList = targetList;
  }

  public int getId()
  {
    return this.id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public String getTargetGroupName()
  {
    return this.targetGroupName;
  }


  public void setTargetGroupName(String targetGroupName)
  {
    this.targetGroupName = targetGroupName;
  }

  public String getTargetList()
  {
    return this.targetList;
  }


  public void setTargetList(String targetList)
  {
    this.targetList = targetList;
  }
}
