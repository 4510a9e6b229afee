/*
 * Holds one alarm definition row as a mutable value object: its identity and version fields, an
 * active flag, a timestamp and the XML document as a char array. The JDBC DAO builds it from
 * result sets, and reads its getters back when deleting or updating.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.sql.Timestamp;

public class AlarmDefinition
{
    public int alarm_id;
    public String definition_name;
    public int context_id;
    public String version_id;
    public boolean is_active;
    public Timestamp time_stamp;
    public char xml_document [];

    /**
     * The parameter order (alarm_id, context_id, definition_name, is_active, time_stamp,
     * version_id, xml_document) differs from the field order; definition_name and version_id are
     * both Strings, so swapping them compiles without error.
     */
    public AlarmDefinition(int alarm_id, int context_id, String definition_name,  boolean is_active, Timestamp time_stamp, String version_id, char xml_document [])
    {
        this.alarm_id = alarm_id;
        this.definition_name = definition_name;
        this.context_id = context_id;
        this.version_id = version_id;
        this.is_active = is_active;
        this.time_stamp = time_stamp;
        // The array is stored by reference, so later changes the caller makes to it show through
        // getXml_document.
        this.xml_document = xml_document;
    }
    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getDefinition_name() {
        return definition_name;
    }

    public void setDefinition_name(String definition_name) {
        this.definition_name = definition_name;
    }

    public int getContext_id() {
        return context_id;
    }

    public void setContext_id(int context_id) {
        this.context_id = context_id;
    }

    public String getVersion_id() {
        return version_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public Timestamp getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Timestamp time_stamp) {
        this.time_stamp = time_stamp;
    }

    public char[] getXml_document() {
        return xml_document;
    }

    public void setXml_document(char[] xml_document) {
        this.xml_document = xml_document;
    }

}
