package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * Short descriptor of an alarm document: its name (alarmID), its context and its versions.
 */
public final class AlarmDocumentSummary implements java.io.Serializable
{
    public String alarmID;
    public String contextName;
    public AlarmDocumentVersion[] documentVersions;

    public AlarmDocumentSummary(String alarmID, String contextName,
                                AlarmDocumentVersion[] documentVersions)
    {
        this.alarmID = alarmID;
        this.contextName = contextName;
        this.documentVersions = documentVersions;
    }
}
