/*
 * A distinct AlarmDataPersistenceBusinessException subclass with only its no-argument and message
 * constructors, so callers can catch it separately.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentContextHasChildrenException extends AlarmDataPersistenceBusinessException {

  public DocumentContextHasChildrenException() {
  }


  public DocumentContextHasChildrenException(String message) {
    super(message);
  }
}
