package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>The home interface for the email alarm template management session
 * facade EJB.</p>
 *
 * @see    DAOSessionFacade
 * @see    SessionFacade
 */
public interface DAOSessionFacadeHome extends EJBHome
{
    public final static String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * Takes no arguments, matching the bean's no-argument ejbCreate.
     */
    public DAOSessionFacade create()
            throws RemoteException, CreateException;
}
