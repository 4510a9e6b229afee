/*
 * Sends every operation, reads included, to one SessionFacade that the protected constructor
 * obtains from SessionFacadeFactory and keeps for the life of the instance. This is the type that
 * EmailTemplatePersistenceDelegateFactory.createDefaultDelegate returns. Each method catches
 * PersistenceSessionException and RemoteException in separate blocks and rethrows both as
 * PersistenceDelegateException with the original as the cause. Callers therefore handle a single
 * checked exception type whatever failed. Unlike FastLaneReaderPersistenceDelegate, no DAO is
 * used, so lookups also take the facade path.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence.email;

import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplate;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateCollection;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceDelegateException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.error.PersistenceSessionException;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.session.SessionFacade;
import com.renlalio.metrica.alarms.alarmservice.persistence.email.session.SessionFacadeFactory;

import java.rmi.RemoteException;

/**
 * SessionFacadePersistenceDelegate.java - Class will wrap accessing the session facade and catch 
 * any Exceptions that result and convert them to a single delegate exception 
 */
public class SessionFacadePersistenceDelegate implements EmailTemplatePersistenceDelegate   
{
  /**
   * static String that contains the source control version keywords for this class.
   */
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  
  /** The session facade to persist the template */
  private SessionFacade facade; 

  /**
   * Creates a new instance of SessionFacadePersistenceDelegate
   */
  protected SessionFacadePersistenceDelegate()
  {
    // The single facade built here serves all nine methods; no method creates or replaces it.
    facade = SessionFacadeFactory.getInstance().createSessionFacade();
  }

  /**
   * {@inheritDoc}
   */
  public AlarmEmailTemplate getTemplateByPrimaryKey(String pk) throws PersistenceDelegateException
  {
    // The null start value is never returned on failure, because both catch blocks throw; on
    // success the facade's result is returned unchanged.
    AlarmEmailTemplate out = null;
    try
    {
      out = facade.getTemplateByPrimaryKey(pk);
    }
    catch(PersistenceSessionException sessionError)
    {
      // Failures raised by the facade's own processing are wrapped with the facade exception kept
      // as the cause.
      throw new PersistenceDelegateException("Error retrieveing template via SessionFacade", sessionError);
    } 
    catch(RemoteException e)
    {
      // A RemoteException signals that the remote call itself failed; every method uses this same
      // message, so the calling method is visible only in the stack trace.
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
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
      out = facade.getTemplateByDisplayName(name);
    }
    catch(PersistenceSessionException sessionError)
    {
      // The only message in this class that includes the input; a null name is concatenated as the
      // text null, so building the message does not fail.
      throw new PersistenceDelegateException("Error retrieveing template via SessionFacade with display name : " + name, sessionError);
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
  public AlarmEmailTemplateCollection getAllTemplates() throws PersistenceDelegateException
  {
    AlarmEmailTemplateCollection out = null;
    try
    {
      // Bulk retrieval also goes through the facade, so every template crosses the remote call in
      // one result.
      out = facade.getAllTemplates();
    }
    catch(PersistenceSessionException sessionError)
    {
      throw new PersistenceDelegateException("Error retrieveing all templates via SessionFacade", sessionError);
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
  public SummaryCollection getAllTemplateSummaries() throws PersistenceDelegateException
  {
    SummaryCollection out = null;
    try
    {
      out = facade.getAllTemplateSummaries();
    }
    catch(PersistenceSessionException sessionError)
    {
      // Summaries are fetched by their own facade call rather than derived from getAllTemplates.
      throw new PersistenceDelegateException("Error retrieveing all template summaries via SessionFacade", sessionError);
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
  public boolean templateAlreadyExists(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    boolean value = false;
    try
    {
      // The existence check is delegated whole; no local comparison of templates takes place.
      value = facade.templateAlreadyExists(template);
    }
    catch(PersistenceSessionException sessionError)
    {
      throw new PersistenceDelegateException("Error determining if template already exists via SessionFacade", sessionError);
    } 
    catch(RemoteException e)
    {
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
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
      // The template created by the facade is returned, not the argument passed in.
      out = facade.createTemplate(template);
    }
    catch(PersistenceSessionException sessionError)
    {
      throw new PersistenceDelegateException("Error creating template via SessionFacade", sessionError);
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
  public void removeTemplate(AlarmEmailTemplate template) throws PersistenceDelegateException
  {
    try
    {
      // There is no result; success is signalled only by the absence of an exception.
      facade.removeTemplate(template);
    }
    catch(PersistenceSessionException sessionError)
    {
      // The message uses deleting although the method is named removeTemplate.
      throw new PersistenceDelegateException("Error deleting template via SessionFacade", sessionError);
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
      // The returned template comes from the facade and may differ from the argument.
      out = facade.updateTemplate(template);
    }
    catch(PersistenceSessionException sessionError)
    {
      throw new PersistenceDelegateException("Error updating template via SessionFacade", sessionError);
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
      // The choice between update and create is made by the facade; this method only translates
      // its exceptions.
      out = facade.persistTemplate(template);
    }
    catch(PersistenceSessionException sessionError)
    {
      throw new PersistenceDelegateException("Error persisting template via SessionFacade", sessionError);
    } 
    catch(RemoteException e)
    {
      // Same message as every other RemoteException handler here, so the cause carries the
      // operation-specific detail.
      throw new PersistenceDelegateException("Error accessing SessionFacade", e);
    }
    
    return out; 
  }    
}
