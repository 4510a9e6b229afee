package com.renlalio.metrica.alarms.alarmservice.persistence;

/**
 * Thrown when a alarm definition version error occurs
 */
public class AlarmDefinitionVersionException
extends AlarmDataPersistenceBusinessException
{
    /**
     * Checked business error with the same two constructors as its siblings.
     */
    public AlarmDefinitionVersionException()
    {
        super();
    }

    public AlarmDefinitionVersionException(String message)
    {
        super(message);
    }
}
