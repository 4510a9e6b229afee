/*
 * A subclass of AlarmDataPersistenceBusinessException that adds nothing beyond its two
 * constructors.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetGroupActiveException extends AlarmDataPersistenceBusinessException {

  public TargetGroupActiveException() {
  }


  public TargetGroupActiveException(String message) {
    super(message);
  }
}
