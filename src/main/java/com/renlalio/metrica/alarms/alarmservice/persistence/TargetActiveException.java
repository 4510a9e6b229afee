/*
 * A subtype of AlarmDataPersistenceBusinessException with no state beyond an optional message.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetActiveException extends AlarmDataPersistenceBusinessException {

  public TargetActiveException() {
  }


  public TargetActiveException(String message) {
    super(message);
  }
}
