package com.renlalio.metrica.alarms.alarmservice.server;

/**
 * A rule that exports the alarms of the given types and specific problems, in a format, to a target group or a target.
 */
public final class AlarmExportRule implements java.io.Serializable
{
    public String ruleID;
    public String[] alarmTypes;
    public String[] specificProblems;
    public AlarmExportFormat localAlarmExportFormat;
    public boolean isRuleActive;
    public String targetGroupID;
    public String targetID;

    public AlarmExportRule(String ruleID, String[] alarmTypes, String[] specificProblems,
                           AlarmExportFormat localAlarmExportFormat, boolean isRuleActive,
                           String targetGroupID, String targetID)
    {
        this.ruleID = ruleID;
        this.alarmTypes = alarmTypes;
        this.specificProblems = specificProblems;
        this.localAlarmExportFormat = localAlarmExportFormat;
        this.isRuleActive = isRuleActive;
        this.targetGroupID = targetGroupID;
        this.targetID = targetID;
    }
}
