/*
 * An empty subtype of the business persistence exception; its message constructor delegates to the
 * parent.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentContextInUseException extends AlarmDataPersistenceBusinessException {

  public DocumentContextInUseException() {
  }


  public DocumentContextInUseException(String message) {
    super(message);
  }
}
