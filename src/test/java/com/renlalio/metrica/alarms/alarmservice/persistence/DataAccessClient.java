package com.renlalio.metrica.alarms.alarmservice.persistence;

import javax.naming.InitialContext;

import standin.jboss.JBossHost;

/**
 * Reaches AlarmServiceDataAccess as a client does: the home from JNDI, then create().
 */
final class DataAccessClient
{
    private DataAccessClient()
    {
    }

    static AlarmServiceDataAccess create() throws Exception
    {
        JBossHost.start();
        AlarmServiceDataAccessHome home = (AlarmServiceDataAccessHome)
                new InitialContext().lookup("metrica/alarms/alarmservice/persistence/AlarmServiceDataAccess");
        return home.create();
    }
}
