/*
 * A distinct business persistence exception subtype, created with or without a message, for
 * separate catching.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetAlreadyExistsException extends AlarmDataPersistenceBusinessException {

  public TargetAlreadyExistsException() {
  }


  public TargetAlreadyExistsException(String message) {
    super(message);
  }
}
