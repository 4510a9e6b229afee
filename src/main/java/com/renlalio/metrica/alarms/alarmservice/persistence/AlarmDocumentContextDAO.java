/*
 * Declares persistence operations for document contexts: creating one from a name and parent id,
 * looking one up by id or by name, listing the children of a context or all contexts, and deleting
 * one. Every operation reports failure as PersistenceDAOSystemException.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.util.Collection;

public interface AlarmDocumentContextDAO {

    public final static String SOURCE_VERSION_INFO =
            "%Z% %M% %I% %G% %Z%";

    public AlarmDocumentContext createAlarmDocumentContext(String context_name, int parent_id) throws PersistenceDAOSystemException;
    public Collection findChildrenInContext(int context_id) throws PersistenceDAOSystemException;
    public AlarmDocumentContext findByPrimaryKey(int context_id) throws PersistenceDAOSystemException;
    public void deleteAlarmDocumentContext(AlarmDocumentContext documentContext) throws PersistenceDAOSystemException;
    public Collection  getAllDocumentContexts() throws PersistenceDAOSystemException;
    public AlarmDocumentContext findByName (String conName) throws PersistenceDAOSystemException;


}
