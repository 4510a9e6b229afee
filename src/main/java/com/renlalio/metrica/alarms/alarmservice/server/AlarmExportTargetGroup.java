package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * A named group of export targets and other groups.
 */
public final class AlarmExportTargetGroup implements java.io.Serializable
{
    public String targetGroupID;
    public String[] targetIDs;

    public AlarmExportTargetGroup(String targetGroupID, String[] targetIDs)
    {
        this.targetGroupID = targetGroupID;
        this.targetIDs = targetIDs;
    }
}
