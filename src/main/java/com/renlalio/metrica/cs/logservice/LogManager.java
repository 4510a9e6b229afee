package com.renlalio.metrica.cs.logservice;

/**
 * Hands out the named loggers of the log service.
 */
public class LogManager
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    private LogManager()
    {
    }

    /**
     * @param name the logger's name, usually the package of its users
     * @return Logger the logger of that name
     */
    public static Logger getLogger(String name)
    {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }
}
