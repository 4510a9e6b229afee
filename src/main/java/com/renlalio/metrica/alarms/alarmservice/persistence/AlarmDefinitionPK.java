/*
 * Identifies one alarm definition by name, context id and version id, the same three values the
 * JDBC DAO binds to look up, delete and update a row. equals and hashCode let it serve as a map or
 * set key.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

public class AlarmDefinitionPK implements Serializable
{
    public String definition_name;
    public int context_id;
    public String version_id;

  public AlarmDefinitionPK(){}

  public AlarmDefinitionPK(String alarmID,  int documentContextID, String versionID)
  {
      // The first argument is stored as definition_name.
      this.definition_name = alarmID;
      this.context_id = documentContextID;
      this.version_id = versionID;
  }
    public String getDefinition_name() {
        return definition_name;
    }

    public void setDefinition_name (String definition_name)
    {
        this.definition_name = definition_name;
    }

    public int getContext_id() {
        return context_id;
    }

    public void setContext_id (int context_id)
    {
        this.context_id = context_id;
    }

    public String getVersion_id() {
        return version_id;
    }

    public void setVersion_id (String version_id)
    {
        this.version_id = version_id;
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if(other instanceof AlarmDefinitionPK)
        {
            AlarmDefinitionPK definitionPK = (AlarmDefinitionPK) other;
                // Matches only when all three fields match; names and versions are compared by
                // String content.
                result = (definitionPK.definition_name.equals(definition_name)
                                && definitionPK.context_id == context_id
                                && definitionPK.version_id.equals(version_id));
        }
        return result;
    }
    public int hashCode() {
                // Hashes the concatenation of the three fields: ("cpu", 3, "1.0") gives "cpu31.0",
                // and so does ("cpu", 31, ".0"). That is allowed, because equals still tells the
                // two apart.
                return new StringBuffer().append(definition_name).append(context_id).append(version_id).toString().hashCode();
    }
}
