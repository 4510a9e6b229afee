/*
 * Holds one row of the alarm templates table as a mutable record, with the full constructor taking
 * values in the same column order as SQL_CREATE_TEMPLATE. The fields are public, and the getters
 * and setters read and write them directly, with no checks.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.sql.Timestamp;

/**
 * AlarmTemplate class represents a data access object for alarm templates
 *
 */

public class AlarmTemplate
{
    public String template_name;
    /**
     * Left at 0 when the no-arg constructor is used.
     */
    public int context_id;
    /**
     * Together with context_id and template_name, this is the three-part key used by
     * SQL_SELECT_TEMPLATE_BY_PRIMARY_KEY and SQL_DELETE_TEMPLATE.
     */
    public String version_id;
    public Timestamp time_stamp;
    /**
     * The array is stored and returned as given, not copied, so a change through any holder of it
     * shows here.
     */
    public char[] xml_document;

    /**
     * No arg constructor.
     */
    public AlarmTemplate()
    {
    }


    /**
     * Constructs this DAO object by populating the instance variables
     * with specified values.
     */
    public AlarmTemplate(int context_id, String template_name,
	      Timestamp time_stamp, String version_id, char[] xml_document)
    {
        this.template_name = template_name;
        this.context_id = context_id;
        this.version_id = version_id;
        this.time_stamp = time_stamp;
        this.xml_document = xml_document;
    }

    public String getTemplate_name()
    {
        return template_name;
    }

    public void setTemplate_name(String template_name)
    {
        this.template_name = template_name;
    }

    public int getContext_id()
    {
        return context_id;
    }

    public void setContext_id(int context_id)
    {
        this.context_id = context_id;
    }


    public String getVersion_id()
    {
        return version_id;
    }

    public void setVersion_id(String version_id)
    {
        this.version_id = version_id;
    }

    public Timestamp getTime_stamp()
    {
        return time_stamp;
    }

    public void setTime_stamp(Timestamp time_stamp)
    {
        this.time_stamp = time_stamp;
    }

    public char[] getXml_document()
    {
        return xml_document;
    }

    public void setXml_document(char[] xml_document)
    {
        this.xml_document = xml_document;
    }
}
