package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * The kind of an export target, held as its int value.
 */
public final class AlarmExportTargetType implements java.io.Serializable
{
    private int __value;

    private AlarmExportTargetType(int value)
    {
        __value = value;
    }

    /**
     * @return int the value of this AlarmExportTargetType
     */
    public int value()
    {
        return __value;
    }

    /**
     * @param value an int value
     * @return AlarmExportTargetType the AlarmExportTargetType of that value
     */
    public static AlarmExportTargetType from_int(int value)
    {
        return new AlarmExportTargetType(value);
    }
}
