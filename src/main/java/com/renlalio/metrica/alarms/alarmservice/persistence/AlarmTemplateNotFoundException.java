/*
 * A separate AlarmDataPersistenceBusinessException subtype with an optional message, for distinct
 * catch handling.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmTemplateNotFoundException extends AlarmDataPersistenceBusinessException {

  public AlarmTemplateNotFoundException() {
  }


  public AlarmTemplateNotFoundException(String message) {
    super(message);
  }
}
