package com.renlalio.metrica.alarms.alarmservice.persistence;

/**
 * Thrown when definition does not exist in a given context
 */
public class AlarmDefinitionNotFoundException
extends AlarmDataPersistenceBusinessException
{
    /**
     * Checked business error, a sibling of the others under the abstract superclass.
     */
    public AlarmDefinitionNotFoundException()
    {
        super();
    }

    public AlarmDefinitionNotFoundException(String message)
    {
        super(message);
    }
}
