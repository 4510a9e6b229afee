/*
 * A subtype of the business persistence exception holding only an optional message.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class RuleActiveException extends AlarmDataPersistenceBusinessException {

  public RuleActiveException() {
  }


  public RuleActiveException(String message) {
    super(message);
  }
}
