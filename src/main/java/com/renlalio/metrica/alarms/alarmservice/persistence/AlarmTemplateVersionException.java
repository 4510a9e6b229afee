/*
 * An AlarmDataPersistenceBusinessException subtype that holds only an optional message passed to
 * its parent.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmTemplateVersionException extends AlarmDataPersistenceBusinessException {

  public AlarmTemplateVersionException() {
  }


  public AlarmTemplateVersionException(String message) {
    super(message);
  }
}
