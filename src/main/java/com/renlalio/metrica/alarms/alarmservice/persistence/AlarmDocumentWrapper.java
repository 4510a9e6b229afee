/*
 * Wraps an AlarmDocumentSummary so that versions can be appended to it. The constructor copies the
 * summary's version array into a growable list, and addVersion appends to that list.
 * getAlarmDocumentSummary sorts the list and writes it back over the summary's array. The array
 * therefore reflects added versions only after that getter is called, and each call rewrites it.
 * Wrappers compare by the summary's alarm id, then by its context name.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmDocumentWrapper implements Comparable{

      AlarmDocumentSummary _documentSummary;
      List _documentVersions;
      public AlarmDocumentWrapper(AlarmDocumentSummary docSummary) {
        _documentSummary = docSummary;
        // The list is copied into a new ArrayList because the list from Arrays.asList has a fixed
        // size and add would throw UnsupportedOperationException. A null version array throws
        // NullPointerException here.
        _documentVersions = new ArrayList(Arrays.asList(_documentSummary.documentVersions));
      }

      public AlarmDocumentSummary getAlarmDocumentSummary()	{
        sortVersions();
        // Replaces the summary's array with the sorted list, which discards any change made
        // directly to the old array since construction.
        _documentSummary.documentVersions = (AlarmDocumentVersion[])_documentVersions.toArray(new AlarmDocumentVersion[_documentVersions.size()]);
        return _documentSummary;
      }

      public void addVersion(String versionID, boolean versionActive) {
        _documentVersions.add(new AlarmDocumentVersion(versionID, versionActive));
      }

     /*----------------------------------------------------------------------+
     |Name      :  compareTo                                                  |
     |Input     :  object of type AlarmDocumentWrapper                        |
     |Description:  Orders by alarm id, then by context name.                 |
     |Output    :  int                                                        |
     +----------------------------------------------------------------------*/
      public int compareTo(Object obj)	{
          int status = 0;
          AlarmDocumentWrapper anotherObj = (AlarmDocumentWrapper) obj;
          // Calling getAlarmDocumentSummary on the other wrapper also sorts and rewrites that
          // wrapper's version array as a side effect.
          status = _documentSummary.alarmID.compareTo(anotherObj.getAlarmDocumentSummary().alarmID);
          if (status == 0)  {
              status = _documentSummary.contextName.compareTo(anotherObj.getAlarmDocumentSummary().contextName);
          }
          return status;
      }

      // Sorts versions by numeric version id, highest first
      private void sortVersions()  {
        // For example, "2.1" against "10" parses to 2.1 < 10.0 and returns 1, so "10" sorts ahead
        // of "2.1" even though it would come after as text.
        Collections.sort(_documentVersions,new Comparator() {
          public int compare(Object obj1, Object obj2)  {
             int compareStatus = 0;
             AlarmDocumentVersion version1;
             AlarmDocumentVersion version2;
             // Elements that are not AlarmDocumentVersion compare as equal to everything.
             if ((!(obj1 instanceof AlarmDocumentVersion)) || (!(obj2 instanceof AlarmDocumentVersion)))  {
                 return compareStatus;
             }

             version1 = (AlarmDocumentVersion)obj1;
             version2 = (AlarmDocumentVersion)obj2;

             try  {
                 float v1Val = Float.parseFloat(version1.versionID);
                 float v2Val = Float.parseFloat(version2.versionID);
                 if (v1Val < v2Val)  {
                     compareStatus = 1;
                 }
                 else if (v1Val > v2Val)
                 {
                     compareStatus = -1;
                 }
             }
             catch (NumberFormatException nfe)  {
                 // An unparsable id compares equal to every other id, so its final position among
                 // the numeric ids is not defined by value.
                 compareStatus = 0;
             }
             return compareStatus;
          }
      });   
    }

}
