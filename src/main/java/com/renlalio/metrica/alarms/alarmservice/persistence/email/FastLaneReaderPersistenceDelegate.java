/*
 * Routes the read-only methods to an AlarmEmailTemplateDAO and the create, remove, update and
 * persist methods to a SessionFacade. Both collaborators are built once in the protected
 * constructor and held for the life of the instance, so callers get instances through
 * EmailTemplatePersistenceDelegateFactory.createFastLaneReaderDelegate. Every checked failure
 * becomes a PersistenceDelegateException with the original exception kept as its cause. DAO calls
 * can only raise PersistenceDAOSystemException here. Facade calls can raise
 * PersistenceSessionException or the remote-call RemoteException, and each is caught separately.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence.email;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAO;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.dao.AlarmEmailTemplateDAOFactory;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDAOSystemException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDelegateException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceSessionException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.session.SessionFacade;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.session.SessionFacadeFactory;

import java.rmi.RemoteException;

/**
 * FastLaneReaderPersistenceDelegate.java - FastLaneReaderPersistenceDelegate is a
 * wrapper around the AlarmEmailTemplateDAO & SessionFacade. For read-only access the data 
 * access object is delegated to, and for create/remove/update/persist requests the 
 * session facade is used.
 */
public class FastLaneReaderPersistenceDelegate implements EmailTemplatePersistenceDelegate     
{
  /**
   * static String that contains the source control version keywords for this class.
   */
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  
  /** This is a reference to the alarm email template data access object */
  private AlarmEmailTemplateDAO dao;
  
  /** The session facade to persist the template */
  private SessionFacade facade; 

  /**
   * Creates a new instance of FastLaneReaderPersistenceDelegate
   */
  protected FastLaneReaderPersistenceDelegate()
  {
    // The DAO comes from the factory singleton and is the only path the five lookup methods use.
    dao = AlarmEmailTemplateDAOFactory.getInstance().createDAO();    
    // The facade is used only by the four writing methods, so reads and writes on one instance go
    // through different objects.
    facade = SessionFacadeFactory.getInstance().createSessionFacade();
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate getTemplateByPrimaryKey(String pk) throws PersistenceDelegateException
  {
    // The null start value only satisfies definite assignment; if the DAO throws, the method
    // throws too, so the value returned is exactly what the DAO returned.
    AlarmEmailTemplate out = null;
    try
    {
      out = dao.getTemplateByPrimaryKey(pk);
    }
    catch(PersistenceDAOSystemException e)
    {
      // The message omits the key, so the wrapped cause is the only place the failing lookup's
      // details survive.
      throw new PersistenceDelegateException("Error retrieveing template via DAO", e);
    } 
   
    return out;        
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate getTemplateByDisplayName(String name) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      // Display-name lookup goes to the DAO just like the primary-key lookup, bypassing the
      // facade.
      out = dao.getTemplateByDisplayName(name);
    }
    catch(PersistenceDAOSystemException e)
    {
      // Same message text as the primary-key lookup, so only the stack trace or cause tells the
      // two apart.
      throw new PersistenceDelegateException("Error retrieveing template via DAO", e);
    } 
   
    return out;       
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplateCollection getAllTemplates() throws PersistenceDelegateException
  {
    AlarmEmailTemplateCollection out = null;
    try
    {
      // The collection is passed through unchanged; no copying or filtering happens here.
      out = dao.getAllTemplates();
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error retrieveing all templates via DAO", e);
    }
   
    return out; 
  }

  /**
   * {@inheritDoc}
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
   * {@inheritDoc}
   */
  public boolean templateAlreadyExists(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    boolean value = false;
    try
    {
      // The existence check is a read and therefore goes to the DAO, not the facade that performs
      // creates.
      value = dao.templateAlreadyExists(template);
    }
    catch(PersistenceDAOSystemException e)
    {
      throw new PersistenceDelegateException("Error determining if template already exists via DAO", e);
    }
   
    return value; 
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate createTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      // Creation is a write and is sent to the facade, not the DAO held by this instance.
      out = facade.createTemplate(template);
    }
    catch(PersistenceSessionException e)
    {
      // A PersistenceSessionException reports a failure inside the facade's own processing, as
      // opposed to the transport failure caught below.
      throw new PersistenceDelegateException("Error creating template via SessionFacade", e);
    } 
    catch(RemoteException e)
    {
      // A RemoteException means the remote call itself failed; this message is shared by all four
      // write methods, so it does not say which operation was attempted.
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
    }
    
    return out; 
  }

  /**
   * {@inheritDoc}
   */
  public void removeTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    try
    {
      facade.removeTemplate(template);
    }
    catch(PersistenceSessionException e)
    {
      // The message says deleting while the method is named removeTemplate; searches of logs
      // should use that wording.
      throw new PersistenceDelegateException("Error deleting template via SessionFacade", e);
    }
    catch(RemoteException e)
    {
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
    }    
  }    

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate updateTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      out = facade.updateTemplate(template);
    }
    catch(PersistenceSessionException e)
    {
      throw new PersistenceDelegateException("Error updating template via SessionFacade", e);
    } 
    catch(RemoteException e)
    {
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
    }
    
    return out; 
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate persistTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    AlarmEmailTemplate out = null;
    try
    {
      // Whether this creates or updates is left entirely to the facade; this method adds only the
      // exception translation.
      out = facade.persistTemplate(template);
    }
    catch(PersistenceSessionException e)
    {
      throw new PersistenceDelegateException("Error persisting template via SessionFacade", e);
    } 
    catch(RemoteException e)
    {
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
    }
    
    return out; 
  }    
}
