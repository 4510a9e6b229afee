/*
 * Pairs a document name with a context name and orders the pairs by document name first, then by
 * context name.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

public class AlarmDocumentSummaryID implements Comparable  {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
  String _documentName;
  String _documentContextName;
  public AlarmDocumentSummaryID(String documentName, String documentContextName) {
    _documentName = documentName;
    _documentContextName = documentContextName;
  }

  public String getDocumentName() {
    return _documentName;
  }

  public String getDocumentContextName() {
    return _documentContextName;
  }

  /*----------------------------------------------------------------------+
  |Name      :  compareTo                                                  |
  |Input     :  object of type AlarmDocumentSummaryID                      |
  |Description:  Orders by document name, then by document context name.  |
  |Output    :  int                                                        |
  +----------------------------------------------------------------------*/
  public int compareTo(Object obj)	{
    int status = 0;
    // Any argument that is not an AlarmDocumentSummaryID raises ClassCastException, and a null
    // name on either side raises NullPointerException.
    AlarmDocumentSummaryID anotherObj = (AlarmDocumentSummaryID) obj;
    status = _documentName.compareTo(anotherObj.getDocumentName());
    // For example, ("a","x") against ("a","y") ties on name, so the result comes from
    // "x".compareTo("y"), which is negative.
    if (status == 0)  { 
      status = _documentContextName.compareTo(anotherObj.getDocumentContextName());
    }
    return status;
  }

}
