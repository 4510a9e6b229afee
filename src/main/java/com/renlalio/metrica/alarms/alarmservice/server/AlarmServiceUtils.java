package com.renlalio.metrica.alarms.alarmservice.server;

import java.util.ArrayList;
import java.util.List;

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
     * The values held in the tags, in order: the reverse of convertStringArrayToString. Text outside
     * the tags, such as other tags, is skipped; a null string gives an empty array.
     */
    public static String[] convertStringToStringArray(String value, String startTag, String endTag)
    {
        List values = new ArrayList();
        int start = (value == null) ? -1 : value.indexOf(startTag);
        while (start >= 0)
        {
            int end = value.indexOf(endTag, start + startTag.length());
            values.add(value.substring(start + startTag.length(), end));
            start = value.indexOf(startTag, end + endTag.length());
        }
        return (String[]) values.toArray(new String[values.size()]);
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

    /**
     * The export format stored as text by convertAlarmExportFormatToString.
     */
    public static AlarmExportFormat convertStringToAlarmExportFormat(String format)
    {
        return AlarmExportFormat.from_int(Integer.parseInt(format));
    }

    /**
     * The ids of a target list stored by convertTargetIdArrayToString.
     */
    public static String[] convertStringToTargetIdArray(String targetList)
    {
        return convertStringToStringArray(targetList, "<TARGETID>", "</TARGETID>");
    }
}
