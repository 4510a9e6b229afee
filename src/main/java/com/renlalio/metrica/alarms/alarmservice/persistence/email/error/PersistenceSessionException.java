package com.renlalio.metrica.alarms.alarmservice.persistence.email.error;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * <p>Provides access to the exception thrown by session beans in the persistence
 * sub-system.  The expectation is that a client will not need to handle
 * exceptions from the implementation below this level, so it masks out /
 * contains them.</p>
 *
 * @see    PersistenceDelegateException
 * @see    PersistenceDAOSystemException
 */
public class PersistenceSessionException extends MetricaBusinessException
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";


    /**
     * <p>Constructs the exception, specifying a message.</p>
     *
     * @param    message the message
     */
    public PersistenceSessionException(final String message)
    {
        super(message);
    }


    /**
     * <p>Constructs the exception, specifying a message and the original
     * exception.</p>
     *
     * @param    message the message
     * @param    cause the original exception
     */
    public PersistenceSessionException(final String message,
            final Throwable cause)
    {
        // Every operation in DAOSessionFacadeBean uses this form, passing the
        // PersistenceDAOSystemException as the cause, so a client sees one exception type whatever
        // failed in the DAO.
        super(message, cause);
    }
}
