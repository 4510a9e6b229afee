/*
 * A serializable composite key made of a template id, a context id and a version id, which
 * findByPrimaryKey binds into its select. Equality requires all three parts to match, and the hash
 * code comes from their concatenation, so equal keys always hash alike.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import java.io.Serializable;

public class AlarmTemplatePK implements Serializable {

  public String template_id;
  public int context_id;
  public String version_id;

  public AlarmTemplatePK() {
  }
  /**
   * @param alarmID
   * @param documentContextID
   * @param versionID
   */
  public AlarmTemplatePK(String alarmID, int documentContextID, String versionID) {
    template_id = alarmID;
    context_id = documentContextID;
    version_id = versionID;
  }

  public String getTemplate_id() {
    return template_id;
  }

  /**
   * Despite its name, this setter writes template_id.
   */
  public void setTemplate_name(String template_name) {
    this.template_id = template_name;
  }

  public int getContext_id() {
    return context_id;
  }

  public void setContext_id(int context_id) {
    this.context_id = context_id;
  }

  public String getVersion_id() {
    return version_id;
  }

  public void setVersion_id(String version_id) {
    this.version_id = version_id;
  }

  /**
   * Throws NullPointerException if the other key's template_id or version_id is null; any
   * non-AlarmTemplatePK argument gives false.
   */
  public boolean equals(Object o) {
    boolean same = false;

    if (o instanceof AlarmTemplatePK) {
      AlarmTemplatePK tmpl = (AlarmTemplatePK) o;
      return (tmpl.template_id.equals(this.template_id))
        && (tmpl.context_id == this.context_id)
        && (tmpl.version_id.equals(this.version_id));
    }

    return same;

  }

  /**
   * Keys ("A", 11, "v") and ("A1", 1, "v") both hash "A11v"; that collision is allowed because
   * equals still tells them apart. Null parts are appended as "null".
   */
  public int hashCode() {
    return new StringBuffer()
      .append(this.template_id)
      .append(this.context_id)
      .append(this.version_id)
      .toString()
      .hashCode();
  }

}
