/*
 * A distinct subtype of AlarmDataPersistenceBusinessException, built with or without a message,
 * for targeted catch clauses.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentContextNotFoundException extends AlarmDataPersistenceBusinessException {

  public DocumentContextNotFoundException() {
  }


  public DocumentContextNotFoundException(String message) {
    super(message);
  }

}
