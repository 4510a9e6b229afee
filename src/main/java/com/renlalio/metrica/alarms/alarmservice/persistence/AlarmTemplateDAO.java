package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Persistence contract for alarm templates. A template is identified by name, context id and
 * version id together, and the finder methods return untyped Collections of AlarmTemplate.
 */
public interface AlarmTemplateDAO {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  /**
   * creates an alarm template with the version system
   * @param template_name
   * @param context_id
   * @param version_id
   * @param time_stamp
   * @param xml_document
   * @throws PersistenceDAOSystemException
   */
  public void createTemplate(String template_name, int context_id, String version_id, Timestamp time_stamp, char[] xml_document)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;

  /**
   * delete a specific version of the alarm template
   * @param templateName
   * @param contextID
   * @param versionID
   * @throws PersistenceDAOSystemException
   */
  public void deleteAlarmTemplate(String templateName, int contextID, String versionID)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;

  /**
   * Removes only the version named by the template's context id, name and version id. Other
   * versions of the same template stay.
   */
  public void deleteAlarmTemplate(AlarmTemplate alarmTemplate)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;

  /**
   * retreive the alarm template using a primary key
   * @param alarmTemplatePK
   * @return AlarmTemplate
   * @throws PersistenceDAOSystemException
   */
  public AlarmTemplate findByPrimaryKey(AlarmTemplatePK alarmTemplatePK)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;


  /**
   * find all the versions of the alarm template
   * @param templateID
   * @param contextID
   * @return Collection of AlarmTemplates
   * @throws PersistenceDAOSystemException
   */
  public Collection findAllVersions(String templateID, int contextID)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;


  /**
   * find all the alarm templates within a context
   * @param contextID
   * @return Collection of AlarmTemplates
   * @throws PersistenceDAOSystemException
   */
  public Collection findByContext(int contextID)
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;


  /**
   * retreive all the alarm templates
   * @return Collection of AlarmTemplates
   * @throws PersistenceDAOSystemException
   */
  public Collection getAllTemplates()
    throws com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;

}
