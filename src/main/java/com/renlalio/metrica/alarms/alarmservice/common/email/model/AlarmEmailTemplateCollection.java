/*
 * Keeps templates in insertion order in a raw ArrayList, exposing only add, size, isEmpty and
 * iterator; nulls and duplicates are accepted, and iterated items come back as Object, needing a
 * cast to AlarmEmailTemplate.
 */
package com.renlalio.metrica.alarms.alarmservice.common.email.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A serializable list of email alarm templates.
 */
public class AlarmEmailTemplateCollection implements Serializable
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";
    private List templates = new ArrayList();


    public boolean isEmpty()
    {
        return templates.isEmpty();
    }


    public boolean add(AlarmEmailTemplate template)
    {
        return templates.add(template);
    }


    public Iterator iterator()
    {
        return templates.iterator();
    }


    public int size()
    {
        return templates.size();
    }
}
