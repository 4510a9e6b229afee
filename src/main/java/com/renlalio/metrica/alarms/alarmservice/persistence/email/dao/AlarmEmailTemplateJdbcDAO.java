package com.renlalio.metrica.alarms.alarmservice.persistence.email.dao;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;
import com.renlalio.metrica.cs.util.MetricaSystemException;
import com.watchmark.common.exception.LocalizedException;
import com.watchmark.prospect.datasources.WmDataSourceUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * This class provides complete data access for AlarmEmailTemplate by implementing the AlarmEmailTemplateDAO
 * and AlarmEmailTemplateJdbcDAOConstants interfaces.
 * <p>
 * The underlying implementation uses JDBC to perform all operations.
 * <p>
 * Any exceptions are wrapped in a PersistenceDAOSystemException, and throw out to the caller.
 * <p>
 *
 */

public class AlarmEmailTemplateJdbcDAO implements AlarmEmailTemplateDAO, AlarmEmailTemplateJdbcDAOConstants {

    /**
     * SCCS info for version control.
     */
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";


    /**
     * Dummy constructor, protected so instances are obtained through the factory
     */

    protected AlarmEmailTemplateJdbcDAO() {
    }
    /**
     * Retrieves all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} data from the database that matches the provided
     * key value, or <code>null</code> if the no templates with the
     * requested key are present.
     * @param id the key for AlarmEmailTemplate to retrieve
     * @return {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} for
     *         the given key, or <code>null</code>
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate getTemplateByPrimaryKey(String id) throws PersistenceDAOSystemException {
        AlarmEmailTemplate template = null;

        // The connection is obtained before the try block. If this call fails, there is nothing to
        // close yet, and the exception is already wrapped. Moving this line inside the try would
        // need a null check before closing.
        Connection connection = getConnection();
        PreparedStatement statement = null;
        ResultSet results = null;

        try {
            statement = connection.prepareStatement(SQL_SELECT_BY_PRIMARY_KEY);
            // The id is bound as a string, although createTemplate reads the generated key as a
            // number.
            statement.setString(SQL_SELECT_BY_PRIMARY_KEY_INDEX, id);
            results = statement.executeQuery();
            // Only the first matching row is used, and any further matches are ignored.
            if (results.next()) {
                template = createAlarmEmailTemplate(results);
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException(new StringBuffer()
                                                                .append("Error retrieving AlarmEmailTemplate with id -> ")
                                                                .append(id)
                                                                .toString(), exception);
        }
        finally {
            // Resources are closed in reverse order of acquisition: result set, statement,
            // connection. Each of these may still be null if preparing or executing failed.
            closeDBResources(results, statement, connection);
        }

        return template;
    }

    /**
     * Retrieves all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} data from the database that matches the provided
     * display name value, or <code>null</code> if the no templates with the
     * requested displayName are present.
     * @param displayName the display name for the AlarmEmailTemplate to retrieve
     * @return {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} for
     *         the given display name, or <code>null</code>
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate getTemplateByDisplayName(String displayName) throws PersistenceDAOSystemException {
        AlarmEmailTemplate template = null;

        Connection connection = getConnection();
        PreparedStatement statement = null;
        ResultSet results = null;

        try {
            statement = connection.prepareStatement(SQL_SELECT_BY_DISPLAY_NAME);
            statement.setString(SQL_SELECT_BY_DISPAY_NAME_INDEX, displayName);
            results = statement.executeQuery();
            if (results.next()) {
                // DISPLAY_NAME uniqueness is not checked here. The query has no ORDER BY, so if
                // several rows share a display name, the one returned depends on the database.
                template = createAlarmEmailTemplate(results);
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException(new StringBuffer()
                                                                .append("Error retrieving AlarmEmailTemplate with display name -> ")
                                                                .append(displayName)
                    .toString(), exception);
        }
        finally {
            closeDBResources(results, statement, connection);
        }

        return template;
    }

    /**
     * Gets all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} instances present
     * in the database.
     * @return a non null instance of {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection}
     * containing all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} instances present; which may
     * be empty if no templates are present.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     *
     */
    public AlarmEmailTemplateCollection getAllTemplates() throws PersistenceDAOSystemException {
        // The collection is created before querying, so an empty table yields an empty collection
        // rather than null.
        AlarmEmailTemplateCollection templates = new AlarmEmailTemplateCollection();

        Connection connection = getConnection();
        PreparedStatement statement = null;
        ResultSet results = null;
        try {
            // There is no ORDER BY, so the order of the templates is whatever the database
            // returns.
            statement = connection.prepareStatement(SQL_SELECT_ALL);
            results = statement.executeQuery();
            while (results.next()) {
                AlarmEmailTemplate template = createAlarmEmailTemplate(results);
                templates.add(template);
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error retrieving AlarmEmailTemplates", exception);
        }
        finally {
            closeDBResources(results, statement, connection);
        }

        return templates;
    }

    /**
     * Gets all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary} instances present
     * in the database.
     * @return a non null instance of {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection}
     * containing all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary} instances present; which may
     * be empty if no templates are present.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     *
     */
    public SummaryCollection getAllTemplateSummaries() throws PersistenceDAOSystemException {
        SummaryCollection summaries = new SummaryCollection();

        Connection connection = getConnection();
        PreparedStatement statement = null;
        ResultSet results = null;
        try {
            statement = connection.prepareStatement(SQL_SELECT_ALL_SUMMARIES);
            results = statement.executeQuery();
            while (results.next()) {
                // The summary query selects only ID and DISPLAY_NAME. createAlarmEmailTemplate
                // would fail on these rows because it also reads the two template columns.
                AlarmEmailTemplateSummary summary = createAlarmEmailTemplateSummary(results);
                summaries.add(summary);
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error retrieving AlarmEmailTemplate summaries", exception);
        }
        finally {
            closeDBResources(results, statement, connection);
        }

        return summaries;
    }

    /**
     * Returns <code>true</code> if the provided fully constructed AlarmEmailTemplate instance
     * already exists in the persistence mechanism.
     * @param template the AlarmEmailTemplate to call the persistence mechanism with;
     *        must have a valid key set.
     * @return <code>true</code> if the provided template is persisted
     *         in the persistence store, <code>false</code> otherwise
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public boolean templateAlreadyExists(AlarmEmailTemplate template) throws PersistenceDAOSystemException {
        // The template must not be null. Existence is decided by id alone, and the other fields
        // are not compared. With a null id, the query compares ID = NULL, which matches no row in
        // SQL, so the result is false.
        boolean exists = (getTemplateByPrimaryKey(template.getId()) != null);

        return exists;
    }

    /**
     * Creates a {@link AlarmEmailTemplate} from the state information provided in the given AlarmEmailTemplate instance
     * in the persistence store.
     * @param template the AlarmEmailTemplate to call the persistence mechanism with
     * @return the newly created {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} model instance is returned;
     * this instance has an id (key) that was generated by the
     * database sequence.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template)
            throws PersistenceDAOSystemException {

        AlarmEmailTemplate created = null;

        Connection connection = getConnection();
        CallableStatement callableStatement = null;
        int sequenceId = 0;

        try {
            // SQL_CREATE is an anonymous PL/SQL block, so it runs through prepareCall. The fourth
            // placeholder is the RETURNING INTO out parameter that carries the id generated by the
            // sequence.
            callableStatement = connection.prepareCall(SQL_CREATE);
            callableStatement.setString(SQL_CREATE_INDEX_DISPLAY_NAME,template.getDisplayName());
            callableStatement.setString(SQL_CREATE_INDEX_MESSAGE_TEMPLATE,template.getMessageTemplate());
            callableStatement.setString(SQL_CREATE_INDEX_SUBJECT_TEMPLATE,template.getSubjectTemplate());
            // register OUT parameter
            callableStatement.registerOutParameter(4, Types.NUMERIC);
            // The out parameter must be registered before execute. Its index 4 is the fourth
            // placeholder in SQL_CREATE and has no named constant.
            callableStatement.execute();
            // get OUT parameter
            sequenceId = callableStatement.getInt(4);
            // A new instance is returned, and the id of the passed template is never read or
            // changed. Callers must use the returned object to learn the generated key.
            created = new AlarmEmailTemplate();
            // The numeric key becomes the string id, for example 42 becomes "42". This is the same
            // form that getTemplateByPrimaryKey binds.
            created.setId((new Integer(sequenceId).toString()));
            created.setDisplayName(template.getDisplayName());
            created.setMessageTemplate(template.getMessageTemplate());
            created.setSubjectTemplate(template.getSubjectTemplate());
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException(new StringBuffer()
                                                                .append("Error inserting AlarmEmailTemplate-> ")
                                                                .append(template)
                                                                .toString(), exception);
        }
        finally {
            // This call produces no result set, so null is passed; closeResultSet skips null.
            closeDBResources(null, callableStatement, connection);
        }

        return created;
    }

    /**
     * This method will call the underlying persistence mechanism and attempt to remove the
     * Alarm Email Template from the persistence store who's key value matches
     * that of the supplied AlarmEmailTemplate object.
     * This should almost always work unless the AlarmEmailTemplate does not use a unique key
     * value, or if a subsequent constraint violation prevents the delete from occuring.
     * @param template the AlarmEmailTemplate to delete from the persistence store.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public void removeTemplate(AlarmEmailTemplate template)
            throws PersistenceDAOSystemException {

        Connection connection = getConnection();
        PreparedStatement statement = null;

        try {
            statement = connection.prepareStatement(SQL_DELETE);
            statement.setString(SQL_DELETE_INDEX_ID, template.getId());
            // The update count is ignored, so deleting an id that is not present completes without
            // error.
            statement.executeUpdate();
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException(new StringBuffer()
                                                                .append("Error deleting AlarmEmailTemplate with id -> ")
                                                                .append(template.getId())
                                                                .toString(), exception);
        }
        finally {
            closeDBResources(null, statement, connection);
        }
    }

    /**
     * This method will call the underlying persistence mechanism update the
     * AlarmEmailTemplate in the persistence store of which the key value matches
     * the passed in object.
     * @param template the AlarmEmailTemplate used to call the update mechanism with
     * @return the passed in {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate}
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template)
            throws PersistenceDAOSystemException {

        Connection connection = getConnection();
        PreparedStatement statement = null;

        try {
            statement = connection.prepareStatement(SQL_UPDATE);
            // Bind indices follow the placeholder order in SQL_UPDATE, not the order of these
            // calls. The three SET values are 1 to 3, and the WHERE id is 4.
            statement.setString(SQL_UPDATE_INDEX_DISPLAY_NAME, template.getDisplayName());
            statement.setString(SQL_UPDATE_INDEX_ID, template.getId());
            statement.setString(SQL_UPDATE_INDEX_MESSAGE_TEMPLATE, template.getMessageTemplate());
            statement.setString(SQL_UPDATE_INDEX_SUBJECT_TEMPLATE, template.getSubjectTemplate());
            // The update count is ignored, so an unknown id changes no row and still returns
            // normally.
            statement.executeUpdate();
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException(new StringBuffer()
                                                                .append("Error updating AlarmEmailTemplate-> ")
                                                                .append(template)
                                                                .toString(), exception);
        }
        finally {
            closeDBResources(null, statement, connection);
        }

        // This is the caller's own instance, not a row read back from the database.
        return template;
    }

    /**
     * Formally persists or updates a given AlarmEmailTemplate instance in the given persistence
     * store: a template that does not yet exist is created, otherwise it is updated.
     *
     * @param template the AlarmEmailTemplate instance to persist in the persistence store
     * @return the created or updated AlarmEmailTemplate
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template)
            throws PersistenceDAOSystemException {

        AlarmEmailTemplate persisted = null;

        // A template whose id is null or not in the table is inserted under a new sequence id, and
        // its own id is ignored. For example, a template with id "7" and no row 7 is stored under
        // the next sequence value. The existence check and the write use separate connections.
        if (!templateAlreadyExists(template)) {
            persisted = createTemplate(template);
        }
        else {
            persisted = updateTemplate(template);
        }
        return persisted;
    }

    /** Gets a DB connection from WmDataSourceUtil.
      * @return A jdbc connection.
      * @throws PersistenceDAOSystemException Upon an error encountered while retrieving a connection;
      *            will encapsulate the exception thrown from the lower framework.
     */
    private Connection getConnection() throws PersistenceDAOSystemException {

        Connection connection = null;

        try {
            // Both checked failure types from the data source utility are wrapped the same way.
            // Callers only ever see PersistenceDAOSystemException.
            connection = WmDataSourceUtil.getConnection();
        }
        catch (MetricaSystemException exception) {
            // @todo should include connection information in exception
            throw new PersistenceDAOSystemException("Error obtaining database connection", exception);
        }
        catch (LocalizedException localizedException) {
            // @todo should include connection information in exception
            throw new PersistenceDAOSystemException("Error obtaining database connection", localizedException);
        }

        return connection;
    }

    /**
     * Wraps resource closure operations.
     */
    private void closeDBResources(ResultSet results, Statement statement, Connection connection)
            throws PersistenceDAOSystemException {

        // Each close step accepts null, so callers can pass whatever they managed to acquire.
        try {
            try {
                closeResultSet(results);
            }
            finally {
                closeStatement(statement);
            }
        }
        finally {
            closeConnection(connection);
        }
    }

    /**
     * Closes the result set, wrapping any checked errors.  Typically
     * invoked from a finally block.
     * @param results A DB result set to close.
     * @throws PersistenceDAOSystemException If an error is encountered while closing the result set, will be
     *           wrapped in the exception.
     */
    private void closeResultSet(ResultSet results) throws PersistenceDAOSystemException {

        try {
            // Null is allowed because write operations have no result set.
            if (results != null) {
                results.close();
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error closing DB resulst set", exception);
        }
        finally {
            results = null;
        }
    }

    /**
     * Closes statement related resources, wrapping any checked errors.  Typically
     * invoked from a finally block.
     * @param statement DB statement to close
     * @throws PersistenceDAOSystemException If an error is encountered while closing the statement, will be
     *           wrapped in the exception.
     */
    private void closeStatement(Statement statement) throws PersistenceDAOSystemException {

        try {
            if (statement != null) {
                statement.close();
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error closing DB statement", exception);
        }
        finally {
            statement = null;
        }
    }

    /**
     * Closes the connection, wrapping any checked errors.  Typically
     * invoked from a finally block.
     * @param connection The DB connection to close.
     * @throws PersistenceDAOSystemException If an error is encountered while closing the connection, will be
     *           wrapped in the exception.
     */
    private void closeConnection(Connection connection) throws PersistenceDAOSystemException {

        try {
            if (connection != null) {
                connection.close();
            }
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error closing DB connection", exception);
        }
        finally {
            connection = null;
        }
    }



    /**
     * Creates an {@link AlarmEmailTemplate} from the information in the result object.
     * @param result SQL result
     * @throws PersistenceDAOSystemException If an exception occurs while accessing the JDBC
     *            result set.
     * @return an {@link AlarmEmailTemplate}
     */
    private AlarmEmailTemplate createAlarmEmailTemplate(ResultSet result) throws PersistenceDAOSystemException {

        AlarmEmailTemplate template = null;

        try {
            template = new AlarmEmailTemplate();
            // Columns are read by name, so any query passed here must select all four columns that
            // SQL_SELECT lists.
            template.setId(result.getString(COLUMN_ID));
            template.setDisplayName(result.getString(COLUMN_DISPLAY_NAME));
            template.setMessageTemplate(result.getString(COLUMN_MESSAGE_TEMPLATE));
            template.setSubjectTemplate(result.getString(COLUMN_SUBJECT_TEMPLATE));
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error accessing result set for alarm template construction", exception);
        }

        return template;
    }

    /**
     * Creates an {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary} from the information in the result object.
     * @param result SQL result
     * @throws PersistenceDAOSystemException If an exception occurs while accessing the JDBC
     *            result set.
     * @return an {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary}
     */
    private AlarmEmailTemplateSummary createAlarmEmailTemplateSummary(ResultSet result) throws PersistenceDAOSystemException {

        AlarmEmailTemplateSummary summary = null;

        try {
            // The summary is an AlarmEmailTemplate that holds only the id and the display name.
            AlarmEmailTemplate template = new AlarmEmailTemplate();
            template.setId(result.getString(COLUMN_ID));
            template.setDisplayName(result.getString(COLUMN_DISPLAY_NAME));
            summary = template;
        }
        catch (SQLException exception) {
            throw new PersistenceDAOSystemException("Error accessing result set for alarm template summary construction", exception);
        }

        return summary;
    }

}
