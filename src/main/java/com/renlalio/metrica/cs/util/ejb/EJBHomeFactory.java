package com.renlalio.metrica.cs.util.ejb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up EJB homes in JNDI, through the initial context of the environment the caller runs in.
 */
public class EJBHomeFactory
{
    public static final String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    private static EJBHomeFactory factory = new EJBHomeFactory();

    private EJBHomeFactory()
    {
    }

    /**
     * @return EJBHomeFactory the singleton instance of the factory
     */
    public static EJBHomeFactory getFactory()
    {
        return factory;
    }

    /**
     * Returns the home bound under the given JNDI name; the caller casts it to homeClass.
     *
     * @param jndiName the name the home is bound under
     * @param homeClass the home interface the caller expects
     * @return Object the home
     * @exception NamingException if the name cannot be looked up
     */
    public Object lookup(String jndiName, Class homeClass) throws NamingException
    {
        return new InitialContext().lookup(jndiName);
    }
}
