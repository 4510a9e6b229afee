package com.renlalio.metrica.cs.logservice;

import java.util.logging.Level;

/**
 * A named logger of the log service; it writes through java.util.logging.
 */
public class Logger
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    private java.util.logging.Logger logger;

    Logger(java.util.logging.Logger logger)
    {
        this.logger = logger;
    }

    /**
     * Logs an error message together with the exception that caused it.
     *
     * @param message the message, such as one of AlarmServiceLog's
     * @param cause the exception
     */
    public void log(String message, Throwable cause)
    {
        logger.log(Level.SEVERE, message, cause);
    }
}
