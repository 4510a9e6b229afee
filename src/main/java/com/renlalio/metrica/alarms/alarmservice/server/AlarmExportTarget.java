/*
 * Serializable record of one export destination: its id, the location its output goes to and its
 * target type, all public and set once by the constructor.
 */
package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * A place that exported alarms are written to.
 */
public final class AlarmExportTarget implements java.io.Serializable
{
    public String targetID;
    public String outputLocation;
    public AlarmExportTargetType targetType;

    public AlarmExportTarget(String targetID, String outputLocation,
                             AlarmExportTargetType targetType)
    {
        this.targetID = targetID;
        this.outputLocation = outputLocation;
        this.targetType = targetType;
    }
}
