/*
 * Checks that the service locator reports an unbound facade home as a
 * ServiceLocatorSystemException caused by a NamingException, and that putting the home back lets
 * creation succeed again.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence.email.session;

import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.ServiceLocatorSystemException;

import javax.naming.CompositeName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.naming.NonSerializableFactory;
import org.junit.Test;

import standin.jboss.JBossHost;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The service locator's look-up of the session facade home.
 */
public class ServiceLocatorTest
{
    @Test
    public void unboundHomeGivesServiceLocatorSystemException() throws Exception
    {
        // The host starts only once per VM; later calls return the names bound the first time.
        JBossHost.start();
        String name = ServiceLocator.ALARM_EMAIL_TEMPLATE_DAO_SESSION_FACADE_JNDI_REFERENCE;
        Object home = ServiceLocator.getInstance().lookupDAOSessionFacadeHome();
        new InitialContext().unbind(name);
        try
        {
            ServiceLocator.getInstance().createDAOSessionFacade();
            fail("a facade was created without its home");
        }
        catch (ServiceLocatorSystemException expected)
        {
            assertTrue(expected.getCause() instanceof NamingException);
        }
        finally
        {
            // The host binds homes only on its first start, so this rebind restores the home for
            // later tests in this VM.
            NonSerializableFactory.rebind(new CompositeName(name), home, true);
        }
        assertTrue(ServiceLocator.getInstance().createDAOSessionFacade() != null);
    }
}
