package com.renlalio.metrica.alarms.alarmservice.persistence.email.error;

import com.renlalio.metrica.cs.util.MetricaSystemException;

/**
 * <p>Provides access to the exception thrown DAO implementations, in the
 * event of a system failure (as opposed to a business logic error).</p>
 *
 * @see    PersistenceDelegateException
 * @see    PersistenceSessionException
 */
public class PersistenceDAOSystemException extends MetricaSystemException
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";


    /**
     * <p>Constructs the exception, specifying a message.</p>
     *
     * @param    message the message
     */
    public PersistenceDAOSystemException(final String message)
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
    public PersistenceDAOSystemException(final String message,
            final Throwable cause)
    {
        // Keep the cause: the session bean wraps this in a PersistenceSessionException, and the
        // cause chain is the only record of the underlying failure.
        super(message, cause);
    }
}
