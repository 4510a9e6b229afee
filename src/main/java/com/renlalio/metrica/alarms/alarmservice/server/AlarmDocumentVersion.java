package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * One version of an alarm document (template or definition) and whether it is active.
 */
public final class AlarmDocumentVersion implements java.io.Serializable
{
    public String versionID;
    public boolean versionActive;

    public AlarmDocumentVersion(String versionID, boolean versionActive)
    {
        this.versionID = versionID;
        this.versionActive = versionActive;
    }
}
