package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * Messages that the alarm service writes to its log.
 */
public interface AlarmServiceLog
{
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    /** Logged with the SQLException that a database call failed on. */
    public static final String SQL_EXCEPTION = "SQL exception in the alarm service persistence";
}
