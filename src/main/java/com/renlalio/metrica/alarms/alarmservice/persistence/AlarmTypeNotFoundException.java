/*
 * A distinct business-exception subtype, built empty or with a message, so callers can catch it on
 * its own.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmTypeNotFoundException extends AlarmDataPersistenceBusinessException {

  public AlarmTypeNotFoundException() {
  }


  public AlarmTypeNotFoundException(String message) {
    super(message);
  }
}
