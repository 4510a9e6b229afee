package com.renlalio.metrica.alarms.alarmservice.persistence.email.dao;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;

/**
 * The DAO interface for AlarmEmailTemplate instances.  Provides common methods that operate
 * on alarm email template instances, such as create, read, update, delete and some versions of find.
 */

public interface AlarmEmailTemplateDAO {
    /**
     * Fields in an interface are implicitly public, static and final.
     * AlarmEmailTemplateJdbcDAOConstants also declares SOURCE_VERSION_INFO. A class that
     * implements both interfaces must declare its own field or qualify the name. Otherwise an
     * unqualified reference to it is ambiguous and does not compile. AlarmEmailTemplateJdbcDAO
     * declares its own field, which hides both inherited ones.
     */
    static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    /**
     * Retrieves all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} data from the database that matches the provided
     * key value, or <code>null</code> if the no templates with the
     * requested key are present.
     * @param id the key for the AlarmEmailTemplate to retrieve
     * @return {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} for
     *         the given key, or <code>null</code>
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate getTemplateByPrimaryKey(String id) throws PersistenceDAOSystemException;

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
    public AlarmEmailTemplate getTemplateByDisplayName(String displayName) throws PersistenceDAOSystemException;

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
    public AlarmEmailTemplateCollection getAllTemplates() throws PersistenceDAOSystemException;

    /**
     * Gets all summary instances for
     * all {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} instances present in the database
     * @return a non null instance of {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection} containing all
     * {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary} instances
     * present; which may be empty if no templates are present.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     *
     */
    public SummaryCollection getAllTemplateSummaries() throws PersistenceDAOSystemException;

    /**
     * Returns <code>true</code> if the provided fully constructed AlarmEmailTemplate instance
     * already exists in the persistence mechanism.
     * @param template the AlarmEmailTemplate to call the persistence mechanism with;
     *        must have a valid key set.  This is the method one would use
     *        if they need to check if a AlarmEmailTemplate with a key exists;
     *        separating from the persist method is convienient.
     * @return <code>true</code> if the provided AlarmEmailTemplate is persisted
     *         in the persistence store, <code>false</code> otherwise
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public boolean templateAlreadyExists(AlarmEmailTemplate template) throws PersistenceDAOSystemException;

    /**
     * Creates an AlarmEmailTemplate from the state information provided in the given AlarmEmailTemplate instance
     * in the persistence store.
     * @param template the AlarmEmailTemplate to call the persistence mechanism with
     * @return the newly created {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate} model instance is returned;
     * this instance has an id (key) that was generated by the
     * persistence mechanism.
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template) throws PersistenceDAOSystemException;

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
    public void removeTemplate(AlarmEmailTemplate template) throws PersistenceDAOSystemException;

    /**
     * This method will call the underlying persistence mechanism update the
     * AlarmEmailTemplate in the persistence store of which the key value matches
     * the passed in object.
     * @param template the AlarmEmailTemplate used to call the update mechanism with
     * @return the updated {@link com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate}
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */
    public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template) throws PersistenceDAOSystemException;


    /**
     * Formally persists or updates a given Alarm Email Template in the given persistence
     * store and returns the AlarmEmailTemplate that was created or updated.
     * This is a convenience method that combines <code>createTemplate</code> and <code>updateTemplate</code>.
     *
     * @param template the AlarmEmailTemplate to persist or update in the persistence store
     * @return the created or updated AlarmEmailTemplate
     * @exception PersistenceDAOSystemException wraps any checked exceptions generated while
     *            while using the underlying persistence mechanism, such as JDBC.
     */

    public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template) throws PersistenceDAOSystemException;
}
