/*
 * Declares the persistence operations for alarm definitions, implemented by AlarmDefinitionJdbcDAO
 * and obtained through AlarmDataPersistenceDAOFactory. A definition is identified by name, context
 * id and version id, as in AlarmDefinitionPK. Lookups that can match several rows return raw
 * Collections of AlarmDefinition, and every method reports failure only as
 * PersistenceDAOSystemException.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.sql.Timestamp;
import java.util.Collection;

public interface AlarmDefinitionDAO {

    public final static String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    /**
     * Takes the name before the context, unlike AlarmDefinition's constructor, which takes the
     * context before the name.
     */
    public void createAlarmDefinition(int alarm_ID, String definitionName, int contextID, String version_id, boolean is_active, Timestamp time_stamp, char [] xml_document ) throws PersistenceDAOSystemException;
    public AlarmDefinition findByPrimaryKey(AlarmDefinitionPK definition_id) throws PersistenceDAOSystemException;
    public void deleteAlarmDefinition(AlarmDefinition definition) throws PersistenceDAOSystemException;
    public void updateAlarmDefintion(AlarmDefinition definition) throws PersistenceDAOSystemException;
    public Collection getAllDefinitions() throws PersistenceDAOSystemException;
    public Collection findAllVersions (String definitionName, int contextID) throws PersistenceDAOSystemException;
    public Collection findByAlarmId(int alarmId) throws PersistenceDAOSystemException;
    public Collection findByContext(int contextId) throws PersistenceDAOSystemException;
    public Collection findAllActive() throws PersistenceDAOSystemException;
    public Collection findAllInactive() throws PersistenceDAOSystemException;
}
