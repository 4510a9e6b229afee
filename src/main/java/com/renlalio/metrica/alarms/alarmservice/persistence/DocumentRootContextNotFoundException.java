/*
 * A distinct AlarmDataPersistenceBusinessException subtype with optional message, so catch blocks
 * can single out this case.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentRootContextNotFoundException extends AlarmDataPersistenceBusinessException {

  public DocumentRootContextNotFoundException() {
  }


  public DocumentRootContextNotFoundException(String message) {
    super(message);
  }
}
