package com.renlalio.metrica.alarms.alarmservice.persistence.email.error;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * <p>Provides access to the exception thrown during the execution of a
 * persistence delegate.</p>
 *
 * @see    PersistenceDAOSystemException
 * @see    PersistenceSessionException
 */
public class PersistenceDelegateException extends MetricaBusinessException
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";


    /**
     * <p>Constructs the exception, specifying a message.</p>
     *
     * @param    message the message
     */
    public PersistenceDelegateException(final String message)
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
    public PersistenceDelegateException(final String message,
            final Throwable cause)
    {
        // Unlike PersistenceDAOSystemException, this extends the business exception base, so it
        // sits in the business branch of the hierarchy, not the system one.
        super(message, cause);
    }
}
