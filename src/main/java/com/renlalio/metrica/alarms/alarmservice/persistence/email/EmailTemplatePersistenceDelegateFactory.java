package com.renlalio.metrica.alarms.alarmservice.persistence.email;

/**
 * EmailTemplatePersistenceDelegateFactory is a factory that generates default, dao, session and fast lane reader persistence delegates 
 */
public class EmailTemplatePersistenceDelegateFactory 
{
  /**
   * static String that contains the source control version keywords for this class.
   */
  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  
  /** The variable for the singleton instance of this factory. */
  private static EmailTemplatePersistenceDelegateFactory factory;
  static
  {
    // The single factory is built while the class is initialised, so getInstance never sees it
    // unset and needs no locking.
    factory = new EmailTemplatePersistenceDelegateFactory();
  }

  /**
   * Creates a new instance of EmailTemplatePersistenceDelegateFactory
   *
   */
  private EmailTemplatePersistenceDelegateFactory() 
  { 
  }
  
  /**
   * creates default delegate. In this case it is SessionFacadePersistenceDelegate.
   * @return default delegate.
   */
  public EmailTemplatePersistenceDelegate createDefaultDelegate()
  {
    // Changing the delegate here changes it for every caller of createDefaultDelegate.
    return createSessionDelegate();
  }
  
  /**
   * creates DAO delegate.
   * @return DAO delegate.
   */
  public EmailTemplatePersistenceDelegate createDAODelegate()
  {
    // Each call returns a new delegate, whose constructor asks its own factory for a DAO or
    // session facade.
    return new DAOPersistenceDelegate();           
  }

  /**
   * Creates a Session Facade persistence delegate.
   * @return the SessionFacade persistence delegate instance.
   */
  public EmailTemplatePersistenceDelegate createSessionDelegate()
  {
    return new SessionFacadePersistenceDelegate();    
  } 
  
  /**
   * Creates a delegate that uses Fast-Lane reader & session.
   * @return fast lane reader & session facade delegate.
   */
  public EmailTemplatePersistenceDelegate createFastLaneReaderDelegate()
  {
    return new FastLaneReaderPersistenceDelegate();    
  } 

  /**
   * Returns an instance of the factory.
   *
   * @return EmailTemplatePersistenceDelegateFactory
   */
  public static EmailTemplatePersistenceDelegateFactory getInstance() 
  {
    return factory;
  }
}
