package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.ServiceLocatorSystemException;
import com.renlalio.metrica.cs.util.ejb.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * <p>The implementation of the service locator layer.  It is responsible for
 * performing all JNDI lookups, as well as the creation of the actual session
 * EJB facade.</p>
 *
 * <p>This service locator uses a singleton design pattern.</p>
 */
public class ServiceLocator
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";
    /**
     * Must match the JNDI name the facade home is bound under, or every lookup fails with a
     * NamingException.
     */
    protected static final String ALARM_EMAIL_TEMPLATE_DAO_SESSION_FACADE_JNDI_REFERENCE =
            "metrica/alarms/alarmservice/persistence/email/session/DAOSessionFacade";
    /**
     * Built when the class loads, so getInstance needs no locking and always returns this one
     * instance.
     */
    private static ServiceLocator locator = new ServiceLocator();


    /**
     * Default private constructor.
     */
    private ServiceLocator()
    {
    }


    /**
     * <p>Returns the EJB home for the DAO.</p>
     *
     * @return DAOSessionFacadeHome the home interface for the DAO
     * @exception ServiceLocatorSystemException throw if an error occurs when
     * looking up the remote home object
     */
    public DAOSessionFacadeHome lookupDAOSessionFacadeHome()
            throws ServiceLocatorSystemException
    {
        DAOSessionFacadeHome home = null;

        try
        {
            EJBHomeFactory factory = EJBHomeFactory.getFactory();
            // Only NamingException is wrapped; a ClassCastException from this cast propagates
            // unwrapped.
            home = (DAOSessionFacadeHome) factory.lookup(
                    ALARM_EMAIL_TEMPLATE_DAO_SESSION_FACADE_JNDI_REFERENCE,
                    DAOSessionFacadeHome.class);
        }
        catch (NamingException namingException)
        {
            throw new ServiceLocatorSystemException("Error performing JNDI " +
                    "lookup for: " + ALARM_EMAIL_TEMPLATE_DAO_SESSION_FACADE_JNDI_REFERENCE,
                    namingException);
        }
        return home;
    }


    /**
     * <p>Returns a reference to the remote EJB interface.</p>
     *
     * @return DAOSessionFacade the remote interface for the DAO
     * @exception ServiceLocatorSystemException throw if an error occurs when
     * creating or accessing the remote service
     */
    public DAOSessionFacade createDAOSessionFacade()
            throws ServiceLocatorSystemException
    {
        DAOSessionFacade facade = null;

        try
        {
            // Nothing is cached in this class: every call looks up the home again and creates a
            // new remote facade.
            facade = lookupDAOSessionFacadeHome().create();
        }
        catch (CreateException createException)
        {
            throw new ServiceLocatorSystemException("Error occurred creating " +
                    "DAOSessionFacade EJB", createException);
        }
        catch (RemoteException remoteException)
        {
            // create() reports transport failures as RemoteException, separately from the
            // container's CreateException; both are wrapped with the original as cause.
            throw new ServiceLocatorSystemException("Error occurred accessing " +
                    "DAOSessionFacadeHome", remoteException);
        }
        return facade;
    }


    /**
     * <p>Returns the singleton instance of the service locator.</p>
     *
     * @return ServiceLocator the singleton instance of the service locator
     */
    public static ServiceLocator getInstance()
    {
        return locator;
    }
}
