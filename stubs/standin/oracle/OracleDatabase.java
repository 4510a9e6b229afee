/*
 * Stand-in for the Oracle database server, which is not available here. H2 in Oracle mode does the
 * SQL work on a fresh database made from the project's schema (alarmservice-schema.sql) and the
 * PM_DOCUMENT table of the reporting product. The stand-in supplies what only Oracle does for this
 * module: it runs the anonymous blocks "BEGIN INSERT ... RETURNING col INTO ?; END;" through
 * prepareCall (the OUT parameter gets the generated key), and its result sets hand out CLOB values
 * as oracle.sql.CLOB. The database URL is the system property oracle.standin.url.
 */
package standin.oracle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.CLOB;

/**
 * Hands out connections to the database; each JDBC object it gives is a proxy over H2's.
 */
public class OracleDatabase implements InvocationHandler
{
  /** The system property that holds the database URL. */
  public static final String URL_PROPERTY = "oracle.standin.url";
  /** The URL used when the property is not set: an in-memory database that lasts with the VM. */
  public static final String DEFAULT_URL = "jdbc:h2:mem:alarmservice;MODE=Oracle;DB_CLOSE_DELAY=-1";

  private static final String SCHEMA = "/alarmservice-schema.sql";
  private static final String PM_DOCUMENT =
    "CREATE TABLE PM_DOCUMENT (DOCUMENT_ID NUMBER(10) NOT NULL, PARENT_DOC_ID NUMBER(10))";
  private static final Pattern RETURNING_BLOCK = Pattern.compile(
    "\\s*BEGIN\\s+(INSERT\\s.*?)\\s+RETURNING\\s+(\\w+)\\s+INTO\\s+\\?\\s*;\\s*END\\s*;\\s*",
    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final List WRAPPED_TYPES = Arrays.asList(new Class[] {
    Connection.class, Statement.class, PreparedStatement.class, CallableStatement.class, ResultSet.class});

  private static boolean created = false;

  private final Object target;

  private OracleDatabase(Object target)
  {
    this.target = target;
  }

  /**
   * Opens a connection; the first one of the VM creates the database afresh from the schema.
   */
  public static synchronized Connection getConnection() throws SQLException
  {
    Connection connection = DriverManager.getConnection(System.getProperty(URL_PROPERTY, DEFAULT_URL), "sa", "");
    if (!created)
    {
      createDatabase(connection);
      created = true;
    }
    return (Connection) wrap(connection, Connection.class);
  }

  private static void createDatabase(Connection connection) throws SQLException
  {
    StringBuffer script = new StringBuffer();
    try
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(
        OracleDatabase.class.getResourceAsStream(SCHEMA), "UTF-8"));
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        if (!line.trim().startsWith("--")) script.append(line).append('\n');
      }
      reader.close();
    }
    catch (Exception exception)
    {
      throw new SQLException("Cannot read the schema " + SCHEMA, exception);
    }
    Statement statement = connection.createStatement();
    statement.execute("DROP ALL OBJECTS");
    String[] commands = (script.toString() + ";" + PM_DOCUMENT).split(";");
    for (int i = 0; i < commands.length; i++)
    {
      if (commands[i].trim().length() > 0) statement.execute(commands[i]);
    }
    statement.close();
  }

  private static Object wrap(Object target, Class type)
  {
    return Proxy.newProxyInstance(OracleDatabase.class.getClassLoader(), new Class[] {type},
      new OracleDatabase(target));
  }

  /**
   * Passes the call on to H2, wrapping the statements and result sets it returns, handing out
   * CLOBs as oracle.sql.CLOB, and running RETURNING blocks itself.
   */
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    if (method.getName().equals("prepareCall"))
    {
      Matcher block = RETURNING_BLOCK.matcher((String) args[0]);
      if (block.matches())
      {
        PreparedStatement insert = ((Connection) target).prepareStatement(block.group(1),
          new String[] {block.group(2)});
        return Proxy.newProxyInstance(OracleDatabase.class.getClassLoader(),
          new Class[] {CallableStatement.class}, new ReturningBlock(insert));
      }
    }
    Object result = invokeOn(target, method, args);
    if (result instanceof Clob)
    {
      Clob clob = (Clob) result;
      CLOB copy = new CLOB();
      copy.putString(1, clob.getSubString(1, (int) clob.length()));
      return copy;
    }
    if (result != null && WRAPPED_TYPES.contains(method.getReturnType()))
      return wrap(result, method.getReturnType());
    return result;
  }

  private static Object invokeOn(Object target, Method method, Object[] args) throws Throwable
  {
    try
    {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException exception)
    {
      throw exception.getCause();
    }
  }

  /**
   * A RETURNING block: its IN parameters go to the INSERT, which is run by execute; its OUT
   * parameter is the key that the INSERT generated.
   */
  private static class ReturningBlock implements InvocationHandler
  {
    private final PreparedStatement insert;
    private int outIndex = -1;
    private Object key;

    ReturningBlock(PreparedStatement insert)
    {
      this.insert = insert;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      String name = method.getName();
      if (name.equals("registerOutParameter"))
      {
        outIndex = ((Integer) args[0]).intValue();
        return null;
      }
      if (name.equals("execute"))
      {
        insert.executeUpdate();
        ResultSet keys = insert.getGeneratedKeys();
        keys.next();
        key = keys.getObject(1);
        keys.close();
        return Boolean.FALSE;
      }
      if (name.equals("getInt"))
      {
        if (!args[0].equals(new Integer(outIndex)) || key == null)
          throw new SQLException("Parameter " + args[0] + " is not a returned OUT parameter");
        return new Integer(((Number) key).intValue());
      }
      return invokeOn(insert, method, args);
    }
  }
}
