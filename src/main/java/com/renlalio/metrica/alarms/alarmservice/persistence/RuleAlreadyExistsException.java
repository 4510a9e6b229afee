/*
 * A distinct AlarmDataPersistenceBusinessException subclass, built empty or with a message passed
 * upward.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class RuleAlreadyExistsException extends AlarmDataPersistenceBusinessException {

  public RuleAlreadyExistsException() {
  }


  public RuleAlreadyExistsException(String message) {
    super(message);
  }
}
