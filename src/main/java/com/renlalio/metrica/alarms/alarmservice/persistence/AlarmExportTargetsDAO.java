package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;

import java.util.Collection;

/**
 * Data Access Object interface for basic CRUD operations of
 * the AlarmExportTargets entity.
 * 
 * See the Implementation classes for details
 * on its applying implementation methods.
 */
public interface AlarmExportTargetsDAO  {
    
    public static final String SOURCE_VERSION_INFO = 
    "%Z% %M% %I% %G% %Z%";
    
    public void createAlarmExportTargets(String targetId, String targetLocation, String targetType) throws PersistenceDAOSystemException;
    
    /**
     * The row is chosen by id; TARGET_ID, TARGET_LOCATION and TARGET_TYPE are all overwritten from
     * target.
     */
    public void updateAlarmExportTarget(int id, AlarmExportTarget target) throws PersistenceDAOSystemException;
    
    public void deleteAlarmExportTargets(AlarmExportTargets alarmExportTargets) throws PersistenceDAOSystemException;
        
    public AlarmExportTargets findByPrimaryKey(int Id) throws PersistenceDAOSystemException;

    /**
     * Looks up by the TARGET_ID column, not the primary key. The JDBC implementation returns null
     * when nothing matches.
     */
    public AlarmExportTargets findByTargetId(String id) throws PersistenceDAOSystemException;
    
    public Collection findAllAlarmExportTargets() throws PersistenceDAOSystemException;
    
}
