/*
 * A subtype of AlarmDataPersistenceBusinessException with optional message constructors and a
 * version-info string constant; it adds no other behaviour.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class DocumentInUseException extends AlarmDataPersistenceBusinessException {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  public DocumentInUseException() {
  }


  public DocumentInUseException(String message) {
    super(message);
  }
}
