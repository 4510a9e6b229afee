package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

/**
 * <p>The implementation of the factory used to prvoide access to the email
 * alarm template management session facade EJB.</p>
 *
 * @see SessionFacade
 * @see DAOSessionFacade
 */
public class SessionFacadeFactory
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";
    /**
     * Built when the class loads, so getInstance needs no synchronisation.
     */
    private static SessionFacadeFactory factory = new SessionFacadeFactory();


    /**
     * Default private constructor.
     */
    private SessionFacadeFactory()
    {
    }


    public SessionFacade createSessionFacade()
    {
        // Implements factory archetype, but we only have 1 option now, so we
        // do not need any logic
        return createDAOSessionFacade();
    }


    private SessionFacade createDAOSessionFacade()
    {
        // Each call yields a new remote facade. ServiceLocatorSystemException from the locator
        // reaches callers of createSessionFacade unchanged.
        return ServiceLocator.getInstance().createDAOSessionFacade();
    }


    /**
     * @return SessionFacadeFactory the singleton instance of the factory
     */
    public static SessionFacadeFactory getInstance()
    {
        return factory;
    }
}
