/*
 * An empty business-exception subtype whose message constructor delegates to its parent.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class RuleNotFoundException extends AlarmDataPersistenceBusinessException {

  public RuleNotFoundException() {
  }


  public RuleNotFoundException(String message) {
    super(message);
  }
}
