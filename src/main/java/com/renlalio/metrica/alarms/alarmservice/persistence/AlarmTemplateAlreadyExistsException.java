/*
 * A distinct AlarmDataPersistenceBusinessException subtype, built with or without a message, so
 * callers can catch it separately.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmTemplateAlreadyExistsException extends AlarmDataPersistenceBusinessException {

  public AlarmTemplateAlreadyExistsException() {
  }


  public AlarmTemplateAlreadyExistsException(String message) {
    super(message);
  }
}
