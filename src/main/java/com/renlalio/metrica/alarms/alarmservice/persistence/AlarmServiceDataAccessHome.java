package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * AlarmServiceDataAccessHome is an EJB home for Creating session beans
 * of type AlarmServiceDataAccess.
 */
public interface AlarmServiceDataAccessHome
   extends EJBHome
{
   /**
    * Creates an AlarmServiceDataAccess EJB, which will set a data persistence
    * context for the given session, allowing the user to store/handle all
    * alarm data.
    *
    * @return AlarmServiceDataAccess EJB proxy object
    *
    * @throws RemoteException
    * @throws CreateException
    */
   AlarmServiceDataAccess create()
      throws RemoteException, CreateException;
}
