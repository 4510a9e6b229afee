package com.renlalio.metrica.alarms.alarmservice.common.email.model;

import java.io.Serializable;

/**
 * The id and display name of an email alarm template.
 */
public interface AlarmEmailTemplateSummary extends Serializable
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * Both values may be null; AlarmEmailTemplate leaves them unset until the setters run.
     */
    public String getId();

    public String getDisplayName();
}
