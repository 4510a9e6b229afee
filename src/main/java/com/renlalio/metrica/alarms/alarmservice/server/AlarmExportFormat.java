package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * The format that an export rule writes alarms in, held as its int value.
 */
public final class AlarmExportFormat implements java.io.Serializable
{
    private int __value;

    private AlarmExportFormat(int value)
    {
        __value = value;
    }

    /**
     * @return int the value of this AlarmExportFormat
     */
    public int value()
    {
        return __value;
    }

    /**
     * @param value an int value
     * @return AlarmExportFormat the AlarmExportFormat of that value
     */
    public static AlarmExportFormat from_int(int value)
    {
        return new AlarmExportFormat(value);
    }
}
