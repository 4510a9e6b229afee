/*
 * Stand-in for the JBoss application server, the host this module was written for, which does not
 * run here. It does the host's part for this module and no more: JBoss's own naming server (jnp)
 * inside the VM; a data source whose connections are the real JBoss WrappedConnection over the
 * Oracle stand-in's connections (closing one releases its connection); and an EJB container that
 * deploys the session beans of META-INF/ejb-jar.xml under their META-INF/jboss.xml JNDI names.
 * A home's create() makes a bean (setSessionContext, ejbCreate) and returns a remote object that
 * calls the bean's method of the same name; a RuntimeException from the bean reaches the client as
 * a RemoteException, a checked one unchanged. There are no transactions, pools or security.
 */
package standin.jboss;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ejb.EJBObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.sql.DataSource;
import javax.transaction.xa.XAResource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.naming.NonSerializableFactory;
import org.jboss.resource.adapter.jdbc.BaseWrapperManagedConnection;
import org.jboss.resource.adapter.jdbc.BaseWrapperManagedConnectionFactory;
import org.jnp.interfaces.NamingContext;
import org.jnp.server.NamingServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.oracle.OracleDatabase;

/**
 * Starts the host in this VM and deploys the module; main prints each JNDI name it bound.
 */
public class JBossHost
{
  private static DataSource dataSource;
  private static List boundNames;

  private JBossHost()
  {
  }

  /**
   * Starts the host, prints each JNDI name it bound, and ends.
   */
  public static void main(String[] args) throws Exception
  {
    List names = start();
    for (int i = 0; i < names.size(); i++)
    {
      System.out.println("Bound " + names.get(i));
    }
  }

  /**
   * The data source of the started host, or null before start.
   */
  public static DataSource getDataSource()
  {
    return dataSource;
  }

  /**
   * Starts naming, the data source and the EJB container once in this VM.
   *
   * @return List the JNDI names the beans are bound under
   */
  public static synchronized List start() throws Exception
  {
    if (boundNames != null) return boundNames;
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
    System.setProperty(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");
    NamingContext.setLocal(new NamingServer());
    dataSource = (DataSource) new WrapperConnectionFactory().createConnectionFactory(new ConnectionManager()
    {
      public Object allocateConnection(ManagedConnectionFactory factory, ConnectionRequestInfo info)
        throws ResourceException
      {
        final ManagedConnection connection = factory.createManagedConnection(null, info);
        connection.addConnectionEventListener(new ConnectionEventListener()
        {
          public void connectionClosed(ConnectionEvent event)
          {
            try
            {
              connection.destroy();
            }
            catch (ResourceException exception)
            {
              throw new IllegalStateException(exception.toString());
            }
          }
          public void localTransactionStarted(ConnectionEvent event) {}
          public void localTransactionCommitted(ConnectionEvent event) {}
          public void localTransactionRolledback(ConnectionEvent event) {}
          public void connectionErrorOccurred(ConnectionEvent event) {}
        });
        return connection.getConnection(null, info);
      }
    });
    boundNames = deploy();
    return boundNames;
  }

  /**
   * Binds a home for each session bean of ejb-jar.xml under its jboss.xml JNDI name.
   */
  private static List deploy() throws Exception
  {
    Map jndiNames = new HashMap();
    NodeList beans = descriptor("META-INF/jboss.xml").getElementsByTagName("session");
    for (int i = 0; i < beans.getLength(); i++)
    {
      jndiNames.put(text(beans.item(i), "ejb-name"), text(beans.item(i), "jndi-name"));
    }
    List names = new ArrayList();
    beans = descriptor("META-INF/ejb-jar.xml").getElementsByTagName("session");
    for (int i = 0; i < beans.getLength(); i++)
    {
      String jndiName = (String) jndiNames.get(text(beans.item(i), "ejb-name"));
      Class homeClass = Class.forName(text(beans.item(i), "home"));
      Object home = Proxy.newProxyInstance(JBossHost.class.getClassLoader(), new Class[] {homeClass},
        new SessionHome(Class.forName(text(beans.item(i), "remote")), Class.forName(text(beans.item(i), "ejb-class"))));
      NonSerializableFactory.rebind(new CompositeName(jndiName), home, true);
      names.add(jndiName);
    }
    return names;
  }

  private static Document descriptor(String name) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
      JBossHost.class.getClassLoader().getResourceAsStream(name));
  }

  private static String text(Object element, String tag)
  {
    return ((Element) element).getElementsByTagName(tag).item(0).getTextContent().trim();
  }

  /**
   * Calls the bean's method of that name: a RuntimeException becomes a RemoteException, a checked
   * exception passes unchanged.
   */
  private static Object call(Object bean, String name, Class[] types, Object[] args) throws Throwable
  {
    try
    {
      return bean.getClass().getMethod(name, types).invoke(bean, args);
    }
    catch (NoSuchMethodException exception)
    {
      throw new RemoteException("The bean has no method " + name, exception);
    }
    catch (InvocationTargetException exception)
    {
      Throwable cause = exception.getCause();
      if (cause instanceof RuntimeException || cause instanceof Error)
        throw new RemoteException("The bean failed in " + name, cause);
      throw cause;
    }
  }

  /**
   * Answers the methods that every proxy has.
   */
  private static Object objectMethod(Object proxy, Method method, Object[] args, String name)
    throws RemoteException
  {
    if (method.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
    if (method.getName().equals("hashCode")) return new Integer(System.identityHashCode(proxy));
    if (method.getName().equals("toString")) return name;
    throw new RemoteException(method.getName() + " is not supported by the stand-in host");
  }

  /**
   * A session bean's home: create makes a bean and returns its remote object.
   */
  private static class SessionHome implements InvocationHandler
  {
    private final Class remoteClass;
    private final Class beanClass;

    SessionHome(Class remoteClass, Class beanClass)
    {
      this.remoteClass = remoteClass;
      this.beanClass = beanClass;
    }

    public Object invoke(final Object home, Method method, Object[] args) throws Throwable
    {
      if (!method.getName().equals("create"))
        return objectMethod(home, method, args, "Home of " + beanClass.getName());
      final SessionBean bean = (SessionBean) beanClass.newInstance();
      final Object remote = Proxy.newProxyInstance(JBossHost.class.getClassLoader(), new Class[] {remoteClass},
        new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
          {
            if (method.getDeclaringClass() == Object.class)
              return objectMethod(proxy, method, args, beanClass.getName());
            if (method.getDeclaringClass() != EJBObject.class)
              return call(bean, method.getName(), method.getParameterTypes(), args);
            if (method.getName().equals("remove"))
            {
              bean.ejbRemove();
              return null;
            }
            if (method.getName().equals("getEJBHome")) return home;
            if (method.getName().equals("isIdentical")) return Boolean.valueOf(proxy == args[0]);
            return objectMethod(proxy, method, args, beanClass.getName());
          }
        });
      bean.setSessionContext((SessionContext) Proxy.newProxyInstance(JBossHost.class.getClassLoader(),
        new Class[] {SessionContext.class}, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
          {
            if (method.getName().equals("getEJBObject")) return remote;
            if (method.getName().equals("getEJBHome")) return home;
            if (method.getDeclaringClass() == Object.class)
              return objectMethod(proxy, method, args, "Context of " + beanClass.getName());
            throw new IllegalStateException(method.getName() + " is not supported by the stand-in host");
          }
        }));
      call(bean, "ejbCreate", method.getParameterTypes(), args);
      return remote;
    }
  }

  /**
   * Makes managed connections over the Oracle stand-in's connections, with auto-commit on.
   */
  private static class WrapperConnectionFactory extends BaseWrapperManagedConnectionFactory
  {
    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info)
      throws ResourceException
    {
      Properties properties = getConnectionProperties(subject, info);
      try
      {
        return new WrapperManagedConnection(this, OracleDatabase.getConnection(), properties);
      }
      catch (SQLException exception)
      {
        throw new ResourceException("Cannot connect to the database", exception);
      }
    }

    public ManagedConnection matchManagedConnections(Set connections, Subject subject,
      ConnectionRequestInfo info)
    {
      return null;
    }
  }

  /**
   * A managed connection without XA or local transactions.
   */
  private static class WrapperManagedConnection extends BaseWrapperManagedConnection
  {
    WrapperManagedConnection(BaseWrapperManagedConnectionFactory factory, Connection connection,
      Properties properties) throws SQLException
    {
      super(factory, connection, properties, -1, 0, false);
    }

    public XAResource getXAResource() throws ResourceException
    {
      throw new NotSupportedException("No XA transactions in the stand-in host");
    }

    public LocalTransaction getLocalTransaction() throws ResourceException
    {
      throw new NotSupportedException("No transactions in the stand-in host");
    }
  }
}
