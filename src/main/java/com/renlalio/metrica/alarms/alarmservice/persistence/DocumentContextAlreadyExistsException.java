/*
 * A subtype of AlarmDataPersistenceBusinessException with no state beyond an optional message
 * handed to the parent.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentContextAlreadyExistsException extends AlarmDataPersistenceBusinessException {

  public DocumentContextAlreadyExistsException() {
  }


  public DocumentContextAlreadyExistsException(String message) {
    super(message);
  }
}
