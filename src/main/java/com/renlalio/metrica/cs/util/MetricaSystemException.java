package com.renlalio.metrica.cs.util;

/**
 * Base of the system (unchecked) exceptions: failures of the platform below the business logic,
 * such as a lost database connection or a failed naming look-up.
 */
public class MetricaSystemException extends RuntimeException
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * @param message the message
     */
    public MetricaSystemException(final String message)
    {
        super(message);
    }

    /**
     * @param message the message
     * @param cause the original exception
     */
    public MetricaSystemException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
