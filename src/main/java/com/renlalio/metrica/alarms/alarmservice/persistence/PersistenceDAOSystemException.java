package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.cs.util.MetricaSystemException;

/**
 * <p>
 * <code>PersistenceDAOSystemException</code> is a system exception thrown 
 * by <code>AlarmDAO</code> classes.</p>
 * 
 * @see com.renlalio.metrica.cs.util.MetricaSystemException
 * 
 */
public class PersistenceDAOSystemException extends MetricaSystemException {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  public PersistenceDAOSystemException(String message) {
    super(message);
  }
  /**
   * Creates a new instance of PersistenceDAOSystemException. 
   */
  public PersistenceDAOSystemException(String message, Throwable th) {
    super(message, th);
  }
}
