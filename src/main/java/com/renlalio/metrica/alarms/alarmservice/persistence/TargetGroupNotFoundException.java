/*
 * A business-exception subtype with only a no-argument constructor and a message constructor
 * delegating upward.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class TargetGroupNotFoundException extends AlarmDataPersistenceBusinessException {

  public TargetGroupNotFoundException() {
  }


  public TargetGroupNotFoundException(String message) {
    super(message);
  }
}
