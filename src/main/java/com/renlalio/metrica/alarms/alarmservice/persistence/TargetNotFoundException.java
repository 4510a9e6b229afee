/*
 * A subtype of AlarmDataPersistenceBusinessException holding only an optional message.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetNotFoundException extends AlarmDataPersistenceBusinessException {

  public TargetNotFoundException() {
  }


  public TargetNotFoundException(String message) {
    super(message);
  }
}
