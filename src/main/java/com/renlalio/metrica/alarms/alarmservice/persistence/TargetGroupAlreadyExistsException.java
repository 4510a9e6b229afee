/*
 * A distinct AlarmDataPersistenceBusinessException subtype carrying an optional message, so
 * callers can catch it on its own.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetGroupAlreadyExistsException extends AlarmDataPersistenceBusinessException {

  public TargetGroupAlreadyExistsException() {
  }


  public TargetGroupAlreadyExistsException(String message) {
    super(message);
  }
}
