package com.renlalio.metrica.alarms.alarmservice.persistence.email.error;

import com.renlalio.metrica.cs.util.MetricaSystemException;

/**
 * <p>Provides access to the exception thrown during the execution of the
 * service locator layer.</p>
 */
public class ServiceLocatorSystemException extends MetricaSystemException
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";


    /**
     * <p>Constructs the exception, specifying a message.</p>
     *
     * @param    message the message
     */
    public ServiceLocatorSystemException(final String message)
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
    public ServiceLocatorSystemException(final String message, final Throwable cause)
    {
        // ServiceLocator uses this form for JNDI, create and remote failures. It must stay
        // unchecked, because SessionFacadeFactory lets it propagate without a throws clause.
        super(message, cause);
    }
}
