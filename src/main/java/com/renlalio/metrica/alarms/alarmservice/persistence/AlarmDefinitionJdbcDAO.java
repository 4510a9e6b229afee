/*
 * Stores and loads alarm definitions as database rows through JDBC. Every method takes its own
 * connection from getConnection, prepares a single SQL constant, binds parameters by position and
 * runs it, then in finally passes the result set, statement and connection to closeDBResources.
 * Read methods build each row into an AlarmDefinition by column position; the XML document is read
 * as a CLOB, which clobToString turns into a String and then a char array. An SQLException is
 * logged and wrapped, while an IOException from the CLOB helpers is only wrapped; both become
 * PersistenceDAOSystemException. Apart from the static logger, no state is shared between calls.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceLog;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Takes getConnection, closeDBResources, the CLOB and flag conversion helpers, and the SQL and
 * column constants from its supertypes, and declares no instance fields of its own.
 */
public class AlarmDefinitionJdbcDAO
extends AlarmServiceBaseDAO
implements AlarmDefinitionDAO,
AlarmServiceJdbcDAOConstants
{
    public final static String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";
    /**
     * Shared by all instances and used only on the SQLException paths, tagged with
     * AlarmServiceLog.SQL_EXCEPTION.
     */
    private static final com.renlalio.metrica.cs.logservice.Logger _log =
            com.renlalio.metrica.cs.logservice.LogManager.getLogger("com.renlalio.metrica.alarms.alarmservice");

    /**
     * Protected, so objects are made in this package or by subclasses, as
     * AlarmDataPersistenceDAOFactory does.
     */
    protected  AlarmDefinitionJdbcDAO()    { }

    /**
     * Inserts one row from the given values, with the caller choosing alarmID. Nothing here checks
     * for an existing row with the same name, context and version, so a duplicate surfaces only if
     * the database rejects it, and then as a PersistenceDAOSystemException. The parameters take
     * the name before the context, while the bindings put the context at 2 and the name at 3.
     */
    public void createAlarmDefinition(int alarmID, String definitionName, int contextID, String versionID, boolean isActive, Timestamp timeStamp, char [] xmlDocument ) throws PersistenceDAOSystemException
    {
        // Acquired before the try, so if acquiring fails the finally block never runs and there is
        // nothing to close.
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        // Never assigned in this write method; it stays null and is passed to closeDBResources
        // only so the same cleanup call can be used.
        java.sql.ResultSet resultSet = null;

        try
        {
            // The placeholder positions below must match the column list of SQL_CREATE_DEFINITION,
            // 1 ALARM_ID through 7 XML_DOCUMENT.
            preparedStatement = connection.prepareStatement(SQL_CREATE_DEFINITION);
            preparedStatement.setInt(1, alarmID);
            preparedStatement.setInt(2, contextID);
            preparedStatement.setString(3, definitionName);
            // The flag is stored as a string, and stringToBoolean turns it back when reading, so
            // the two helpers must stay inverses of each other.
            preparedStatement.setString(4,  booleanToString(isActive));
            preparedStatement.setTimestamp(5, timeStamp);
            preparedStatement.setString(6, versionID );
            // charArrayToClob is the only call in this try that can throw the IOException handled
            // below.
            preparedStatement.setClob(7, charArrayToClob(xmlDocument));

            // The returned row count is not checked; any failure arrives as an SQLException.
            preparedStatement.executeUpdate();
        }
        catch(SQLException exception)
        {
            // Logged before wrapping, and the wrapper keeps the SQLException as its cause.
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error creating alarm definition ",exception);

        }
        catch(IOException exc)
        {
            // Raised by the CLOB conversion, which runs before executeUpdate, so no row was
            // written; this path is not logged.
            throw new PersistenceDAOSystemException("Error reading the xml document ",exc);

        }
        finally
        {
            // Runs after success and after either wrapped exception, releasing the connection
            // taken above.
            closeDBResources(resultSet, preparedStatement, connection);
        }
    }

    /**
     * Returns the definition whose name, context and version match the key, or null when no row
     * matches; if several rows matched, only the first would be read. A null key throws
     * NullPointerException at the first getter, before the query runs.
     */
    public AlarmDefinition findByPrimaryKey(AlarmDefinitionPK definition_id) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet = null;
        AlarmDefinition alarmDefinition = null;

        try
        {
            // The column indexes used below follow the select list of this query, so reordering it
            // means changing every getter index.
            preparedStatement = connection.prepareStatement(SQL_SELECT_DEFINITION_BY_PRIMARY_KEY);
            // These three bindings use the same fields, in the same order, as
            // deleteAlarmDefinition and updateAlarmDefintion.
            preparedStatement.setString(1, definition_id.getDefinition_name());
            preparedStatement.setInt(2,definition_id.getContext_id());
            preparedStatement.setString(3,definition_id.getVersion_id());
            resultSet = preparedStatement.executeQuery();

            if(resultSet.next())
            {

                // The CLOB is converted before the object is built, so an IOException leaves
                // alarmDefinition null and the method throws rather than returning a partial
                // result.
                String c = clobToString(resultSet.getClob(7));
                // The argument order must follow the AlarmDefinition constructor, which puts
                // context before name. IS_ACTIVE is read through the COLUMN_IS_ACTIVE constant
                // here, while findAllVersions and the other finders read index 4.
                alarmDefinition = new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(COLUMN_IS_ACTIVE)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray());             //  XML_DOCUMENT
            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error retrieving the alarm definition ",exception);
        }
        catch(IOException exc)
        {
            // Here the IOException comes from clobToString while reading the row.
            throw new PersistenceDAOSystemException("Error reading the xml document ",exc);

        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        // A null result means no row matched, so callers must test for it.
        return alarmDefinition;
    }

    /**
     * Deletes by the definition's name, context and version only; its alarm_id, flag and document
     * are ignored, and a delete that matches no row is not reported.
     */
    public void deleteAlarmDefinition(AlarmDefinition definition) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet = null;

        try
        {
            preparedStatement = connection.prepareStatement(SQL_DELETE_DEFINITION);
            preparedStatement.setString(1, definition.getDefinition_name());
            preparedStatement.setInt(2, definition.getContext_id());
            preparedStatement.setString(3, definition.getVersion_id());
            preparedStatement.executeUpdate();

        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error removing the definition ",exception );

        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
    }

    /**
     * Only the active flag is written: besides the three key fields it is the only value bound, so
     * changes to the document, timestamp or alarm_id on the passed object are not stored. An
     * update that matches no row is not reported.
     */
    public void updateAlarmDefintion(AlarmDefinition definition) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet = null;

        try
        {
            preparedStatement = connection.prepareStatement(SQL_UPDATE_DEFINITION);
            // Placeholder 1 holds the new value and placeholders 2 to 4 select the row, an order
            // that must match SQL_UPDATE_DEFINITION.
            preparedStatement.setString(1, booleanToString(definition.getIs_active()));
            preparedStatement.setString(2,definition.getDefinition_name() );
            preparedStatement.setInt(3,definition.getContext_id());
            preparedStatement.setString(4, definition.getVersion_id());
            preparedStatement.executeUpdate();
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error updating alarm definition " ,exception);

        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }

    }
    /**
     * Loads every definition in the table, each with its full XML document held in memory; returns
     * an empty list, never null, when there are none.
     */
    public Collection getAllDefinitions() throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        // Created before the try so that an empty result still returns a list.
        Collection alarmDefinitions = new ArrayList();

        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_DEFINITIONS);
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {
                // An IOException on any row abandons the whole call; definitions already added are
                // lost because the exception replaces the return value.
                String c = clobToString(resultSet.getClob(7));
                // Reads IS_ACTIVE through COLUMN_IS_ACTIVE, as findByPrimaryKey does, while the
                // other finders use index 4, so both must refer to the same column.
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(COLUMN_IS_ACTIVE)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));         //  XML_DOCUMENT

            }

        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error getting the alarm definitions ",exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        return alarmDefinitions;
    }

    /**
     * Returns every version of one definition within one context, meaning all rows that share the
     * name and context, in whatever order SQL_SELECT_ALL_DEFINITION_VERSIONS produces. An empty
     * list means the definition does not exist in that context.
     */
    public Collection findAllVersions (String definitionName, int contextID) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        Collection alarmDefinitions = new ArrayList();

        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_DEFINITION_VERSIONS);
            // Binds the name and then the context, the first two of the three key fields, and
            // leaves the version open.
            preparedStatement.setString(1, definitionName);
            preparedStatement.setInt(2, contextID);

            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {
                String c = clobToString(resultSet.getClob(7));
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(4)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));         //  XML_DOCUMENT

            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error finding the versions of the definition " , exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        return alarmDefinitions;

    }

    /**
     * Returns a Collection because alarm_id is not part of the key used by findByPrimaryKey; an
     * empty list means nothing matched.
     */
    public Collection findByAlarmId(int alarmId) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        Collection alarmDefinitions = new ArrayList();

        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_DEFINITION_BY_ALARM_ID);
            preparedStatement.setInt(1, alarmId);
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {
                String c = clobToString(resultSet.getClob(7));
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(4)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));         //  XML_DOCUMENT

            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error finding the alarm definition "   ,exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        return alarmDefinitions;
    }

    /**
     * Lists all definitions, of every name and version, in one context; the list is empty when the
     * context has none.
     */
    public Collection findByContext(int contextId) throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        Collection alarmDefinitions = new ArrayList();

        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_DEFINITION_BY_CONTEXT_ID);
            preparedStatement.setInt(1, contextId);
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {
                String c = clobToString(resultSet.getClob(7));
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(4)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));         //  XML_DOCUMENT

            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error finding definition by context ", exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        return alarmDefinitions;
    }

    /**
     * The active filter lives in SQL_SELECT_ALL_ACTIVE_DEFINITIONS; the flag is still read from
     * column 4 and converted, so each returned object carries it.
     */
    public Collection findAllActive() throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        Collection alarmDefinitions = new ArrayList();


        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_ACTIVE_DEFINITIONS);
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {
                String c = clobToString(resultSet.getClob(7));
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(4)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));         //  XML_DOCUMENT

            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error finding active definitions " ,exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        return alarmDefinitions;

    }

    /**
     * Mirrors findAllActive using SQL_SELECT_ALL_INACTIVE_DEFINITIONS, with the same row mapping
     * and error handling.
     */
    public Collection findAllInactive() throws PersistenceDAOSystemException
    {
        java.sql.Connection connection = getConnection();
        java.sql.PreparedStatement preparedStatement = null;
        java.sql.ResultSet resultSet  = null;
        Collection alarmDefinitions = new ArrayList();

        try
        {
            preparedStatement = connection.prepareStatement(SQL_SELECT_ALL_INACTIVE_DEFINITIONS);
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next())
            {

                String c = clobToString(resultSet.getClob(7));
                alarmDefinitions.add(new AlarmDefinition(resultSet.getInt(1),           //  ALARM_ID
                        resultSet.getInt(2),           //  CONTEXT_ID
                        resultSet.getString(3),        //  DEFINITION_NAME
                        stringToBoolean(resultSet.getString(4)),       //  IS_ACTIVE
                        resultSet.getTimestamp(5),     //  TIME_STAMP
                        resultSet.getString(6),        //  VERSION_ID
                        c.toCharArray()));       //  XML_DOCUMENT

            }
        }
        catch(SQLException exception)
        {
            _log.log(AlarmServiceLog.SQL_EXCEPTION,exception);
            throw new PersistenceDAOSystemException("Error finding inactive definitions " ,exception);
        }
        catch (IOException ioe)
        {
            throw new PersistenceDAOSystemException("Error reading the xml document ",ioe);
        }
        finally
        {
            closeDBResources(resultSet, preparedStatement, connection);
        }
        // Returned after the finally block has closed the resources; the list holds no JDBC
        // objects, only AlarmDefinitions built from Strings, Timestamps and char arrays.
        return alarmDefinitions;

    }

}
