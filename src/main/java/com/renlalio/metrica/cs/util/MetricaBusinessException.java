package com.renlalio.metrica.cs.util;

/**
 * Base of the business (checked) exceptions, which a caller is expected to handle.
 */
public class MetricaBusinessException extends Exception
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * @param message the message
     */
    public MetricaBusinessException(final String message)
    {
        super(message);
    }

    /**
     * @param message the message
     * @param cause the original exception
     */
    public MetricaBusinessException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
