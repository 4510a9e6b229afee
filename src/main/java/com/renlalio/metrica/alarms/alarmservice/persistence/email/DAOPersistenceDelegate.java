package com.renlalio.metrica.alarms.alarmservice.persistence.email;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAOFactory;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDelegateException;

/**
 * DAOPersistenceDelegate is a wrapper around the AlarmEmailTemplateDAO. It converts all DAO Exceptions
 * to a single Persistence Delegate Exception, PersistenceDelegateException. This class
 * is using  the AlarmEmailTemplateDAOFactory.
 * 
 * @see AlarmEmailTemplateDAOFactory
 */
public class DAOPersistenceDelegate implements EmailTemplatePersistenceDelegate     
{
  /**
   * static String that contains the source control version keywords for this class.
   */
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  
  /** This is a reference to the alarm email template data access object */
  private AlarmEmailTemplateDAO dao;

  /**
   * Creates a new instance of DAOPersistenceDelegate
   */
  protected DAOPersistenceDelegate()
  {
    // The DAO is obtained once, when the delegate is built, and every method below forwards to
    // this same instance. The constructor is protected, so outside this package and its subclasses
    // a delegate comes from EmailTemplatePersistenceDelegateFactory.
    dao = AlarmEmailTemplateDAOFactory.getInstance().createDAO();    
  }

  /**
   * Returns an instance of the AlarmEmailTemplate, by the template's primary key.
   * The Alarm Email Template is retrieved using the data access object.
   * @param pk The primary key of the the AlarmEmailTemplate that is to be retrieved
   * @return An instance of the AlarmEmailTemplate
   * @throws PersistenceDelegateException A checked exception containing
   * nested information about the exception 
   */
  public AlarmEmailTemplate getTemplateByPrimaryKey(String pk) throws PersistenceDelegateException
  {
    // Whatever the DAO returns is handed back as is. For a key with no template the caller gets
    // whatever the DAO gives, since nothing here checks for null.
    AlarmEmailTemplate out = null;
    try
    {
      out = dao.getTemplateByPrimaryKey(pk);
    }
    catch(PersistenceDAOSystemException e)
    {
      // Only PersistenceDAOSystemException is translated; any other exception from the DAO leaves
      // this method unwrapped. The DAO exception is kept as the cause. The message is the same as
      // in the display name lookup, so the cause and stack trace show which lookup failed.
      throw new PersistenceDelegateException("Error retrieveing template via DAO", e);
    } 
   
    return out;        
  }

  /**
   * Returns an instance of an AlarmEmailTemplate, by the display name of the template.
   * The Alarm Email Template is retreieved using the data access object.
   * @param name The display name of the template which is to be retrieved from persistence
   * @return An AlarmEmailTemplate object
   * @throws PersistenceDelegateException A checked exception containing nested exception
   * information.
   */
  public AlarmEmailTemplate getTemplateByDisplayName(String name) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      out = dao.getTemplateByDisplayName(name);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error retrieveing template via DAO", e);
    } 
   
    return out;       
  }

  /**
   * This returns a collection of all alarmEmailTemplates in the underlying
   * persistence mechanism. 
   * @return collection of alarmEmailTemplates.
   * @throws PersistenceDelegateException A checked exception containing nested exceptions.
   */
  public AlarmEmailTemplateCollection getAllTemplates() throws PersistenceDelegateException
  {
    AlarmEmailTemplateCollection out = null;
    try
    {
      out = dao.getAllTemplates();
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error retrieveing all templates via DAO", e);
    }
   
    return out; 
  }

  /**
   * This returns a collection of all alarmEmailTemplateSummary in the underlying
   * persistence mechanism.
   * 
   * @return All the alarmEmailTemplateSummary that are present in the persistence mechanism.
   * @throws PersistenceDelegateException A checked exception containing nested exceptions.
   */
  public SummaryCollection getAllTemplateSummaries() throws PersistenceDelegateException
  {
    SummaryCollection out = null;
    try
    {
      out = dao.getAllTemplateSummaries();
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error retrieveing all template summaries via DAO", e);
    }
   
    return out;
  }

  /**
   * This is a utility method to ascertain if the a AlarmEmailTemplate that has 
   * already been created in the persistence mechanism. This request is forwarded
   * to the data access object.
   * @param template is the AlarmEmailTemplate in question
   * @throws PersistenceDelegateException A checked exception containing nested exceptions. 
   * @return true if the AlarmEmailTemplate already exists in the persistence mechanism. 
   */
  public boolean templateAlreadyExists(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    // The false default never reaches a caller after a DAO failure, because the catch below always
    // throws. A false result therefore always comes from the DAO.
    boolean value = false;
    try
    {
      value = dao.templateAlreadyExists(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error determining if template already exists via DAO", e);
    }
   
    return value; 
  }

  /**
   * This method returns an instance of the newly created template.
   * This request is forwarded to the data access object.
   * @return newly created AlarmEmailTemplate.
   * @param template the AlarmEmailTemplate object that is to be created in persistence
   * @throws PersistenceDelegateException for any and all exceptions.
   */
  public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      out = dao.createTemplate(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error creating template via DAO", e);
    }
    
    return out; 
  }

  /**
   * This method is responsible for removing the specified AlarmEmailTemplate from the persistence
   * mechanism. This request is forwarded to the data acess object.
   * @param template is the AlarmEmailTemplate that has to be removed from the persistence mechanism.
   * @throws PersistenceDelegateException is one that specifies that removal of the template had failed. 
   */
  public void removeTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    try
    {
      // There is no return value, so a removal counts as done only when no exception is thrown.
      dao.removeTemplate(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error removing template via DAO", e);
    }   
  }    

  /**
   * This method allows the update of any of the fields of the given AlarmEmailTemplate present in the persistence mechanism. 
   * This request is forwarded to the data access object.
   * @param template is the newValue of the AlarmEmailTemplate object for presistence.
   * @return hydrated version of AlarmEmailTemplate.
   * @throws PersistenceDelegateException for all errors.
   */
  public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      // The object returned by the DAO is passed on, not the argument, and it need not be the same
      // instance the caller supplied.
      out = dao.updateTemplate(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error updating template via DAO", e);
    }
    
    return out; 
  }

  /**
   * This method is resposible for updating a given AlarmEmailTemplate or for creating a new AlarmEmailTemplate
   * according to the state of the request. This request is forwarded to the data access object.
   * @return the hydrated AlarmEmailTemplate.
   * @param template the given AlarmEmailTemplate for the persistence layer
   * @throws PersistenceDelegateException if the update of the existing AlarmEmailTemplate failed
   * or creation of the AlarmEmailTemplate was not possible.
   */
  public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      // The DAO decides whether this creates or updates. This method makes no existence check of
      // its own.
      out = dao.persistTemplate(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error persisting template via DAO", e);
    }
    
    return out; 
  }    
}
