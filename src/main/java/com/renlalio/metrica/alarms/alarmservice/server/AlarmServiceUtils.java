package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * Conversions between the alarm service's objects and the strings they are stored as.
 */
public class AlarmServiceUtils
{
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    private AlarmServiceUtils()
    {
    }

    /**
     * Wraps each value in the tags and joins them: {"a","b"} gives "&lt;T&gt;a&lt;/T&gt;&lt;T&gt;b&lt;/T&gt;".
     * A null array gives "".
     */
    public static String convertStringArrayToString(String[] values, String startTag, String endTag)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; values != null && i < values.length; i++)
        {
            buffer.append(startTag).append(values[i]).append(endTag);
        }
        return buffer.toString();
    }

    /**
     * The export format as its int value in text, such as "2".
     */
    public static String convertAlarmExportFormatToString(AlarmExportFormat format)
    {
        return Integer.toString(format.value());
    }

    /**
     * The target and group ids of a target list, each in a TARGETID tag.
     */
    public static String convertTargetIdArrayToString(String[] targetIds)
    {
        return convertStringArrayToString(targetIds, "<TARGETID>", "</TARGETID>");
    }
}
