package com.renlalio.metrica.alarms.alarmservice.persistence;

/**
 * Superclass for business errors in this package
 */
public abstract class AlarmDataPersistenceBusinessException
extends java.lang.Exception
{
    /**
     * Abstract and checked, so only subclasses are thrown, and callers can catch every business
     * error in this package through this one type.
     */
    public AlarmDataPersistenceBusinessException()
    {
    }

    public AlarmDataPersistenceBusinessException (final String message)
    {
        super(message);
    }
}
