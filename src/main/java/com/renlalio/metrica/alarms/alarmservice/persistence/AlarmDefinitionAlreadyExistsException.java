package com.renlalio.metrica.alarms.alarmservice.persistence;

/**
 * Thrown when a definition already exists in a given context
 */
public class AlarmDefinitionAlreadyExistsException
extends com.renlalio.metrica.alarms.alarmservice.persistence.AlarmDataPersistenceBusinessException
{
    /**
     * Checked business error that can be caught with its siblings through the abstract superclass.
     */
    public AlarmDefinitionAlreadyExistsException()
    {
        super();
    }

    public AlarmDefinitionAlreadyExistsException(String message)
    {
        super(message);
    }
}
