/*
 * Holds a document context as a mutable, Serializable object: its id, its name, and the id of its
 * parent context, which links it to a parent through parent_id.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

public class AlarmDocumentContext implements Serializable
{
    public int context_id;
    public String context_name;
    public int parent_id;

    public AlarmDocumentContext(int context_id, String context_name, int parent_id)
    {
        this.context_id = context_id;
        this.context_name = context_name;
        this.parent_id = parent_id;
    }
    /**
     * Copies the three fields through the source's getters, so the copy and the source can be
     * changed independently; a null source throws NullPointerException.
     */
    public AlarmDocumentContext ( AlarmDocumentContext copySource)
    {
        this.context_id = copySource.getContext_id();
        this.context_name = copySource.getContext_name();
        this.parent_id = copySource.getParent_id();
    }
    public int getContext_id()
    {
        return context_id;
    }

    public void setContext_id(int context_id) {
        this.context_id = context_id;
    }

    public String getContext_name()
    {
        return context_name;
    }
    public void setContext_name(String context_name) {
        this.context_name = context_name;
    }
    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
