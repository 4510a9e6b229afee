package com.renlalio.metrica.alarms.alarmservice.common.email.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A serializable list of email alarm template summaries.
 */
public class SummaryCollection implements Serializable
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";
    /** Only add inserts, so every element is an AlarmEmailTemplateSummary or null. */
    private List summaries = new ArrayList();


    public boolean isEmpty()
    {
        return summaries.isEmpty();
    }


    public boolean add(AlarmEmailTemplateSummary summary)
    {
        return summaries.add(summary);
    }


    public Iterator iterator()
    {
        return summaries.iterator();
    }


    public int size()
    {
        return summaries.size();
    }
}
