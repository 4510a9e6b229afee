package com.renlalio.metrica.alarms.alarmservice.persistence.email;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDelegateException;

/**
 * EmailTemplatePersistenceDelegate is a delegate type. Some delegate types are fastLaneReader,
 * sessionFacade and DAO. This is an interface that has information about methods that 
 * are required to be implemented by delegates of different types. The responsibilities of the 
 * delegates are to use the implementation of the delegate type.  
 * @see FastLaneReaderPersistenceDelegate
 * @see SessionFacadePersistenceDelegate
 * @see DAOPersistenceDelegate
 */
public interface EmailTemplatePersistenceDelegate   
{
  /**
   * static String that contains the source control version keywords for this interface.
   */
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  /**
   * Returns an instance of the AlarmEmailTemplate, by the primary key of the
   * template.
   * 
   * @param pk
   *            The primary key of the the AlarmEmailTemplate that is to be
   *            retrieved
   * @return An instance of the AlarmEmailTemplate
   * @throws PersistenceDelegateException
   *           A checked exception containing nested information
   *           about the exception
   */
  public AlarmEmailTemplate getTemplateByPrimaryKey(String pk)
      throws PersistenceDelegateException;

  /**
   * Returns an instance of an AlarmEmailTemplate, by the AlarmEmailTemplate's
   * display name.
   * 
   * @param name
   *            The display name of the template which is to be retrieved from
   *            persistence
   * @return An AlarmEmailTemplate object
   * @throws PersistenceDelegateException
   *           A checked exception containing nested exception information.
   */
  public AlarmEmailTemplate getTemplateByDisplayName(String name)
      throws PersistenceDelegateException;

  /**
   * This returns a collection of all alarmEmailTemplates in the underlying
   * persistence mechanism.
   * 
   * @return collection of alarmEmailTemplates.
   * @throws PersistenceDelegateException
   *           A checked exception containing nested exceptions.
   */
  public AlarmEmailTemplateCollection getAllTemplates()
      throws PersistenceDelegateException;

  /**
   * This returns a collection of all alarmEmailTemplateSummary in the
   * underlying persistence mechanism.
   * 
   * @return All the alarmEmailTemplateSummary that are present in the
   *         persistence mechanism.
   * @throws PersistenceDelegateException
   *           A checked exception containing nested exceptions.
   */
  public SummaryCollection getAllTemplateSummaries()
      throws PersistenceDelegateException;

  /**
   * This is a utility method to ascertain if the a AlarmEmailTemplate that has
   * already been created in the persistence mechanism.
   * 
   * @param template
   *            is the AlarmEmailTemplate in question
   * @throws PersistenceDelegateException
   *           A checked exception containing nested exceptions.
   * @return true if the AlarmEmailTemplate already exists in the persistence
   *         mechanism.
   */
  public boolean templateAlreadyExists(AlarmEmailTemplate template)
      throws PersistenceDelegateException;

  /**
   * This method is responsible for creating a new instance of the AlarmEmailTemplate,
   * specified by the given AlarmEmailTemplate.
   * @return newly created AlarmEmailTemplate.
   * @param template the AlarmEmailTemplate object that is to be created in persistence
   * @throws PersistenceDelegateException for any and all exceptions.
   */
  public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template)
      throws PersistenceDelegateException;

  /**
   * This method is responsible for removing the specified AlarmEmailTemplate
   * from the persistence mechanism.
   * 
   * @param template is the AlarmEmailTemplate that has to be removed from
   *            the persistence mechanism.
   * @throws PersistenceDelegateException is one that specifies that removal of the 
   * template had failed. 
   */
  public void removeTemplate(AlarmEmailTemplate template)
      throws PersistenceDelegateException;

  /**
   * This method allows the update of any of the fields of the given
   * AlarmEmailTemplate present in the persistence mechanism.
   * 
   * @param template is the newValue of the AlarmEmailTemplate object for
   *            presistence.
   * @return hydrated version of AlarmEmailTemplate.
   * @throws PersistenceDelegateException for all errors.
   */
  public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template)
      throws PersistenceDelegateException;

  /**
   * This method is resposible for updating a given AlarmEmailTemplate or for
   * creating a new AlarmEmailTemplate according to the state of the request.
   * @return the hydrated AlarmEmailTemplate.
   * @param template the given AlarmEmailTemplate for the persistence layer
   * @throws PersistenceDelegateException if the update of the existing
   * AlarmEmailTemplate failed or creation of the AlarmEmailTemplate was not possible.
   */
  public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template)
      throws PersistenceDelegateException;
}
