/*
 * Stores alarm templates and alarm definitions as numbered versions inside a tree of named
 * contexts, and keeps the export targets, target groups and rules that decide where alarms go. The
 * container calls setSessionContext and then ejbCreate, and createDAOs fills the six DAO fields
 * that the business methods use. Most document methods first resolve the context name with
 * findContext. They then choose versions numerically with pickVersion and nextVersion, and group
 * the rows into summaries with summarize. The export methods test whether a target or group is in
 * use through activeExportIds, which follows active rules through the groups they reach. The
 * description methods flatten a stored XML document into "name=value" lines.
 */
package com.renlalio.metrica.alarms.alarmservice.persistence;

import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentTreeNode;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentVersion;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetType;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceUtils;
import com.renlalio.metrica.alarms.alarmservice.server.DocumentContextTreeNode;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The session bean behind AlarmServiceDataAccess: each business method has the remote interface's
 * signature less RemoteException, and reaches the database only through the DAOs of
 * AlarmDataPersistenceDAOFactory. A context is named by its full path, such as /Alarms/SGAServer;
 * its parent is the path before the last '/', and a context without one is a root (PARENT_ID 0).
 * Versions are whole numbers kept as strings, "1" for the first. A PersistenceDAOSystemException
 * from a DAO passes through, and the container turns it into a RemoteException.
 */
public class AlarmServiceDataAccessBean implements SessionBean {

  public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

  /** Description lines are cut to this many characters. */
  private static final int DESCRIPTION_LINE_LENGTH = 80;
  /** ALARM_TYPES holds a rule's alarm types and specific problems, each in its own tag. */
  private static final String ALARM_TYPE_START = "<ALARMTYPE>";
  /**
   * createAlarmExportRule writes the alarm-type block and then the specific-problem block into the
   * one ALARM_TYPES column. toRule reads both back with these same tag pairs, so the writing side
   * and the reading side must keep using these constants.
   */
  private static final String ALARM_TYPE_END = "</ALARMTYPE>";
  private static final String SPECIFIC_PROBLEM_START = "<SPECIFIC_PROBLEM>";
  private static final String SPECIFIC_PROBLEM_END = "</SPECIFIC_PROBLEM>";

  private SessionContext sessionContext;
  /**
   * These fields are set only by createDAOs and cleared by dropDAOs. A business method that runs
   * while they are null fails with a NullPointerException at its first DAO call.
   */
  private AlarmDocumentContextDAO contextDAO;
  private AlarmTemplateDAO templateDAO;
  private AlarmDefinitionDAO definitionDAO;
  private AlarmExportTargetsDAO targetsDAO;
  private AlarmExportTargetGroupsDAO targetGroupsDAO;
  private AlarmExportRulesDAO rulesDAO;

  public void setSessionContext(SessionContext context) {
    this.sessionContext = context;
  }

  /**
   * Creates the DAOs, which the business methods use.
   */
  public void ejbCreate() {
    createDAOs();
  }

  /**
   * Creates the DAOs again after passivation.
   */
  public void ejbActivate() {
    createDAOs();
  }

  /**
   * Drops the DAOs; they hold no resources between calls.
   */
  public void ejbPassivate() {
    dropDAOs();
  }

  /**
   * Drops the DAOs; they hold no resources between calls.
   */
  public void ejbRemove() {
    dropDAOs();
  }

  private void createDAOs() {
    // All six DAOs come from the single factory instance that getInstance returns.
    AlarmDataPersistenceDAOFactory factory = AlarmDataPersistenceDAOFactory.getInstance();
    contextDAO = factory.createAlarmDocumentContextDAO();
    templateDAO = factory.createAlarmTemplateDAO();
    definitionDAO = factory.createAlarmDefinitionDAO();
    targetsDAO = factory.createAlarmExportTargetsDAO();
    targetGroupsDAO = factory.createAlarmExportTargetGroupsDAO();
    rulesDAO = factory.createAlarmExportRulesDAO();
  }

  private void dropDAOs() {
    // From here until ejbActivate or a new ejbCreate calls createDAOs, every DAO field is null.
    contextDAO = null;
    templateDAO = null;
    definitionDAO = null;
    targetsDAO = null;
    targetGroupsDAO = null;
    rulesDAO = null;
  }

  /*----------------------------------------------------------------------+
  |  Document contexts                                                     |
  +----------------------------------------------------------------------*/

  /**
   * Creates the context, and first each missing ancestor under its own parent.
   * @see AlarmServiceDataAccess#createDocumentContext(String)
   */
  public void createDocumentContext(String contextName) throws DocumentContextAlreadyExistsException {
    // Only the full name is checked here. Ancestors that already exist are reused by
    // createContext, so creating /A/B when /A exists is not an error.
    if (contextDAO.findByName(contextName) != null)
      throw new DocumentContextAlreadyExistsException("Document context already exists: " + contextName);
    createContext(contextName);
  }

  /**
   * Creates a context known not to exist, under its parent, which is created first when missing.
   */
  private int createContext(String contextName) {
    // The text before the last '/' is the parent. For "/Alarms/SGAServer", lastIndexOf gives 7 and
    // the parent is "/Alarms". For "/Alarms" it gives 0, and for "Alarms" it gives -1, which
    // Math.max raises to 0. In both of those cases the parent is empty and the context becomes a
    // root.
    String parentName = contextName.substring(0, Math.max(0, contextName.lastIndexOf('/')));
    int parentID = 0;
    if (parentName.length() > 0) {
      AlarmDocumentContext parent = contextDAO.findByName(parentName);
      // The recursion climbs until it finds an ancestor that exists or reaches a root, then
      // creates rows on the way back down. Example: for /A/B/C with only /A stored, the call for
      // /A/B finds /A and creates /A/B under /A's id. /A/B/C is then created under the id that
      // call returns.
      parentID = (parent != null) ? parent.getContext_id() : createContext(parentName);
    }
    // The new row's id is returned so that a recursive caller can use it as its own PARENT_ID.
    return contextDAO.createAlarmDocumentContext(contextName, parentID).getContext_id();
  }

  /**
   * @see AlarmServiceDataAccess#deleteDocumentContext(String)
   */
  public void deleteDocumentContext(String contextName)
    throws DocumentContextNotFoundException, DocumentContextInUseException, DocumentContextHasChildrenException {
    // Unlike deleteDocumentContextTree, an unknown name throws DocumentContextNotFoundException
    // here.
    AlarmDocumentContext context = findContext(contextName);
    int contextID = context.getContext_id();
    // Children are checked before documents. A context that has both child contexts and documents
    // therefore reports DocumentContextHasChildrenException.
    if (!contextDAO.findChildrenInContext(contextID).isEmpty())
      throw new DocumentContextHasChildrenException("Document context has children: " + contextName);
    if (!templateDAO.findByContext(contextID).isEmpty() || !definitionDAO.findByContext(contextID).isEmpty())
      throw new DocumentContextInUseException("Document context holds templates or definitions: " + contextName);
    // The row is deleted only after both checks pass, so a context that is deleted this way was
    // empty at the time of the check.
    contextDAO.deleteAlarmDocumentContext(context);
  }

  /**
   * Removes the context, its descendants and every template and definition in them; an unknown
   * name does nothing.
   * @see AlarmServiceDataAccess#deleteDocumentContextTree(String)
   */
  public void deleteDocumentContextTree(String contextName)
    throws DocumentContextNotFoundException, DocumentContextInUseException {
    AlarmDocumentContext context = contextDAO.findByName(contextName);
    if (context != null) deleteContextTree(context);
  }

  /**
   * The walk is depth first: a context's children are removed first, then its templates and
   * definitions, then the context row itself. No context row is deleted while a child row still
   * points at it as parent.
   */
  private void deleteContextTree(AlarmDocumentContext context) {
    int contextID = context.getContext_id();
    for (Iterator it = contextDAO.findChildrenInContext(contextID).iterator(); it.hasNext();) {
      deleteContextTree((AlarmDocumentContext) it.next());
    }
    // Templates are deleted directly. Definitions go through removeDefinition, which first stores
    // each version as inactive.
    for (Iterator it = templateDAO.findByContext(contextID).iterator(); it.hasNext();) {
      templateDAO.deleteAlarmTemplate((AlarmTemplate) it.next());
    }
    for (Iterator it = definitionDAO.findByContext(contextID).iterator(); it.hasNext();) {
      removeDefinition((AlarmDefinition) it.next());
    }
    contextDAO.deleteAlarmDocumentContext(context);
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDocumentTreeRootContexts()
   */
  public DocumentContextTreeNode[] getAlarmDocumentTreeRootContexts() throws DocumentContextNotFoundException {
    // Roots are the contexts with parent id 0, which is what createContext gives names that have
    // no parent part.
    Collection roots = contextDAO.findChildrenInContext(0);
    DocumentContextTreeNode[] nodes = new DocumentContextTreeNode[roots.size()];
    Iterator it = roots.iterator();
    // The array is sized from the collection and filled in the collection's iteration order, so
    // node order follows whatever order the DAO returns.
    for (int i = 0; it.hasNext(); i++) {
      nodes[i] = contextTree((AlarmDocumentContext) it.next());
    }
    return nodes;
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDocumentContextTree(String)
   */
  public DocumentContextTreeNode getAlarmDocumentContextTree(String contextName)
    throws DocumentContextNotFoundException {
    return contextTree(findContext(contextName));
  }

  /**
   * Each node costs one findChildrenInContext query, and the recursion is as deep as the tree. A
   * leaf gets an empty child array, not null.
   */
  private DocumentContextTreeNode contextTree(AlarmDocumentContext context) {
    Collection children = contextDAO.findChildrenInContext(context.getContext_id());
    DocumentContextTreeNode[] nodes = new DocumentContextTreeNode[children.size()];
    Iterator it = children.iterator();
    for (int i = 0; it.hasNext(); i++) {
      nodes[i] = contextTree((AlarmDocumentContext) it.next());
    }
    return new DocumentContextTreeNode(context.getContext_name(), nodes);
  }

  /**
   * The trees of the root contexts, each node with the summaries of its templates or definitions.
   */
  private AlarmDocumentTreeNode[] documentTreeRoots(boolean templates) {
    // The templates flag is passed down unchanged and chooses which DAO supplies the summaries at
    // every node.
    Collection roots = contextDAO.findChildrenInContext(0);
    AlarmDocumentTreeNode[] nodes = new AlarmDocumentTreeNode[roots.size()];
    Iterator it = roots.iterator();
    for (int i = 0; it.hasNext(); i++) {
      nodes[i] = documentTree((AlarmDocumentContext) it.next(), templates);
    }
    return nodes;
  }

  private AlarmDocumentTreeNode documentTree(AlarmDocumentContext context, boolean templates) {
    int contextID = context.getContext_id();
    Collection children = contextDAO.findChildrenInContext(contextID);
    AlarmDocumentTreeNode[] nodes = new AlarmDocumentTreeNode[children.size()];
    Iterator it = children.iterator();
    for (int i = 0; it.hasNext(); i++) {
      nodes[i] = documentTree((AlarmDocumentContext) it.next(), templates);
    }
    // Only the documents stored directly in this context are summarized here. Documents in
    // descendant contexts appear in the child nodes built above.
    Collection documents = templates ? templateDAO.findByContext(contextID) : definitionDAO.findByContext(contextID);
    return new AlarmDocumentTreeNode(context.getContext_name(), summarize(documents), nodes);
  }

  /*----------------------------------------------------------------------+
  |  Alarm templates                                                       |
  +----------------------------------------------------------------------*/

  /**
   * Stores the next version of the template, time-stamped now; without an old version the name
   * must be new in the context.
   * @see AlarmServiceDataAccess#saveAlarmTemplate(String, String, String, String)
   */
  public String saveAlarmTemplate(String contextName, String templateName, String oldVersionId, String contents)
    throws DocumentContextNotFoundException, AlarmTemplateAlreadyExistsException {
    // findContext runs first, so an unknown context throws before any template is read.
    int contextID = findContext(contextName).getContext_id();
    Collection versions = templateDAO.findAllVersions(templateName, contextID);
    // Only an empty or null oldVersionId triggers the check for an existing template. A non-empty
    // oldVersionId is not compared with the stored versions here; the new number comes from the
    // stored versions alone.
    if (isEmpty(oldVersionId) && !versions.isEmpty())
      throw new AlarmTemplateAlreadyExistsException("Alarm template already exists: " + templateName);
    // Example: with stored versions "1", "2" and "5", nextVersion gives "6". With no stored
    // versions it gives "1".
    String versionID = nextVersion(versions);
    // contents.toCharArray() runs before the DAO call, so null contents throws a
    // NullPointerException and nothing is stored.
    templateDAO.createTemplate(templateName, contextID, versionID, new Timestamp(System.currentTimeMillis()),
      contents.toCharArray());
    return versionID;
  }

  /**
   * A missing version does nothing.
   * @see AlarmServiceDataAccess#deleteAlarmTemplate(String, String, String)
   */
  public void deleteAlarmTemplate(String contextName, String templateName, String version)
    throws DocumentContextNotFoundException, AlarmTemplateNotFoundException {
    // The version string goes to the DAO exactly as given. Unlike findTemplate, an empty or null
    // version is not turned into the latest version here.
    templateDAO.deleteAlarmTemplate(templateName, findContext(contextName).getContext_id(), version);
  }

  /**
   * @see AlarmServiceDataAccess#deleteAlarmTemplates(String, String)
   */
  public void deleteAlarmTemplates(String contextName, String templateName) throws DocumentContextNotFoundException {
    // An unknown template name gives an empty collection, so nothing is deleted and no exception
    // is thrown. Each version is deleted by its own DAO call.
    Collection versions = templateDAO.findAllVersions(templateName, findContext(contextName).getContext_id());
    for (Iterator it = versions.iterator(); it.hasNext();) {
      templateDAO.deleteAlarmTemplate((AlarmTemplate) it.next());
    }
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmTemplate(String, String, String)
   */
  public String getAlarmTemplate(String contextName, String templateName, String version)
    throws DocumentContextNotFoundException, AlarmTemplateNotFoundException {
    // The stored characters are turned back into a String without any XML processing.
    return new String(findTemplate(contextName, templateName, version).getXml_document());
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmTemplateDescription(String, String, String)
   */
  public String getAlarmTemplateDescription(String contextName, String templateName, String version)
    throws DocumentContextNotFoundException, AlarmTemplateNotFoundException {
    AlarmTemplate template = findTemplate(contextName, templateName, version);
    // The result is the Name line, then one line per text-bearing element, then Ownership and
    // Version. For example, "Ownership=/Alarms/SGAServer" followed by "Version=3".
    StringBuffer description = describe(templateName, template.getXml_document());
    addLine(description, "Ownership=" + contextName);
    addLine(description, "Version=" + template.getVersion_id());
    return description.toString();
  }

  /**
   * The versions, highest first.
   * @see AlarmServiceDataAccess#getAlarmTemplateVersions(String, String)
   */
  public String[] getAlarmTemplateVersions(String contextName, String templateName)
    throws DocumentContextNotFoundException, AlarmTemplateNotFoundException {
    // All rows share one name and one context, and summarize groups by name and context, so the
    // array holds at most one summary.
    AlarmDocumentSummary[] summaries =
      summarize(templateDAO.findAllVersions(templateName, findContext(contextName).getContext_id()));
    // An empty array means that no version of this name is stored in this context.
    if (summaries.length == 0)
      throw new AlarmTemplateNotFoundException("Alarm template not found: " + templateName);
    // The versions are copied out in the order held by the summary's documentVersions array.
    String[] versions = new String[summaries[0].documentVersions.length];
    for (int i = 0; i < versions.length; i++) {
      versions[i] = summaries[0].documentVersions[i].versionID;
    }
    return versions;
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmTemplatesInContext(String)
   */
  public AlarmDocumentSummary[] getAlarmTemplatesInContext(String contextName) throws DocumentContextNotFoundException {
    // Only templates stored directly in the named context are returned, not those in its
    // descendants.
    return summarize(templateDAO.findByContext(findContext(contextName).getContext_id()));
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmTemplateTreeRootContexts()
   */
  public AlarmDocumentTreeNode[] getAlarmTemplateTreeRootContexts() throws DocumentContextNotFoundException {
    return documentTreeRoots(true);
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmTemplateTree(String)
   */
  public AlarmDocumentTreeNode getAlarmTemplateTree(String contextName) throws DocumentContextNotFoundException {
    return documentTree(findContext(contextName), true);
  }

  /**
   * @see AlarmServiceDataAccess#getAllAlarmTemplates()
   */
  public AlarmDocumentSummary[] getAllAlarmTemplates() throws DocumentContextNotFoundException {
    // This covers every context. summarize fetches each context name once per call.
    return summarize(templateDAO.getAllTemplates());
  }

  /**
   * @see AlarmServiceDataAccess#getNewAlarmTemplateVersionNumber(String, String, String)
   */
  public String getNewAlarmTemplateVersionNumber(String contextName, String templateName, String oldVersionId)
    throws DocumentContextNotFoundException, AlarmTemplateVersionException {
    // Unlike saveAlarmTemplate, a non-empty oldVersionId must match a stored version here. Nothing
    // is stored or reserved; the result is the number saveAlarmTemplate would assign if no version
    // is added in between.
    Collection versions = templateDAO.findAllVersions(templateName, findContext(contextName).getContext_id());
    if (!isEmpty(oldVersionId) && pickVersion(versions, oldVersionId) == null)
      throw new AlarmTemplateVersionException("No version " + oldVersionId + " of alarm template " + templateName);
    return nextVersion(versions);
  }

  /**
   * The given version of the template, or its latest when the version is empty or null.
   */
  private AlarmTemplate findTemplate(String contextName, String templateName, String version)
    throws DocumentContextNotFoundException, AlarmTemplateNotFoundException {
    // A null or empty version makes pickVersion return the numerically highest version.
    AlarmTemplate template = (AlarmTemplate)
      pickVersion(templateDAO.findAllVersions(templateName, findContext(contextName).getContext_id()), version);
    if (template == null)
      throw new AlarmTemplateNotFoundException("Alarm template not found: " + templateName + " version " + version);
    return template;
  }

  /*----------------------------------------------------------------------+
  |  Alarm definitions                                                     |
  +----------------------------------------------------------------------*/

  /**
   * Stores the next version of the definition, inactive and time-stamped now. A name new to the
   * context gets a new unique id, one more than the highest; a new version keeps its id.
   * @see AlarmServiceDataAccess#saveAlarmDefinition(String, String, String)
   */
  public String saveAlarmDefinition(String contextName, String definitionName, String contents)
    throws DocumentContextNotFoundException, AlarmDefinitionAlreadyExistsException, AlarmDefinitionVersionException,
    AlarmDefinitionNotFoundException, DocumentInUseException {
    int contextID = findContext(contextName).getContext_id();
    Collection versions = definitionDAO.findAllVersions(definitionName, contextID);
    // Starting at 1 gives the first definition ever stored the id 1.
    int alarmID = 1;
    if (!versions.isEmpty()) {
      // The id of the first row returned is reused, so the new version joins the id of the
      // versions already stored under this name and context.
      alarmID = ((AlarmDefinition) versions.iterator().next()).getAlarm_id();
    } else {
      for (Iterator it = definitionDAO.getAllDefinitions().iterator(); it.hasNext();) {
        // The id is one more than the highest id among all definitions in every context. Example:
        // ids 1, 3 and 4 step the value to 2, then 4, then 5. Because the value is computed from
        // the rows present, deleting every row of the highest id lets that id be handed out again.
        alarmID = Math.max(alarmID, ((AlarmDefinition) it.next()).getAlarm_id() + 1);
      }
    }
    // There is no already-exists check here, unlike saveAlarmTemplate. Saving under an existing
    // name always adds a version, numbered one past the highest.
    String versionID = nextVersion(versions);
    // Every new version is stored as inactive (false), whatever state earlier versions had;
    // activateAlarmDefinition changes that.
    definitionDAO.createAlarmDefinition(alarmID, definitionName, contextID, versionID, false,
      new Timestamp(System.currentTimeMillis()), contents.toCharArray());
    return versionID;
  }

  /**
   * A missing version does nothing.
   * @see AlarmServiceDataAccess#deleteAlarmDefinition(String, String, String)
   */
  public void deleteAlarmDefinition(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException, DocumentInUseException {
    // The lookup uses the exact primary key of name, context id and version. An empty version is
    // not read as "latest" here.
    AlarmDefinition definition = definitionDAO.findByPrimaryKey(
      new AlarmDefinitionPK(definitionName, findContext(contextName).getContext_id(), versionId));
    if (definition != null) removeDefinition(definition);
  }

  /**
   * @see AlarmServiceDataAccess#deleteAlarmDefinitions(String, String)
   */
  public void deleteAlarmDefinitions(String contextName, String definitionName)
    throws DocumentContextNotFoundException, DocumentInUseException, AlarmDefinitionNotFoundException,
    AlarmDefinitionVersionException {
    // Each version is deactivated and deleted in turn. An unknown name gives an empty collection
    // and does nothing.
    Collection versions = definitionDAO.findAllVersions(definitionName, findContext(contextName).getContext_id());
    for (Iterator it = versions.iterator(); it.hasNext();) {
      removeDefinition((AlarmDefinition) it.next());
    }
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDefinition(String, String, String)
   */
  public String getAlarmDefinition(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    return new String(findDefinition(contextName, definitionName, versionId).getXml_document());
  }

  /**
   * @see AlarmServiceDataAccess#getLatestAlarmDefinition(int)
   */
  public String getLatestAlarmDefinition(int defId) throws AlarmDefinitionNotFoundException {
    // Passing null picks the numerically highest version among the rows for this unique id.
    AlarmDefinition definition = (AlarmDefinition) pickVersion(definitionDAO.findByAlarmId(defId), null);
    if (definition == null) throw new AlarmDefinitionNotFoundException("Alarm definition not found: " + defId);
    return new String(definition.getXml_document());
  }

  /**
   * With a null definition name, the leading digits of contextName are the unique id, and an empty
   * or null version means that id's latest version.
   * @see AlarmServiceDataAccess#getAlarmDefinitionDescription(String, String, String)
   */
  public String getAlarmDefinitionDescription(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    AlarmDefinition definition = null;
    if (definitionName != null) {
      definition = findDefinition(contextName, definitionName, versionId);
    } else {
      // Only the leading digits count. "42abc" gives id 42, while "abc" gives no digits, skips the
      // lookup and ends in the not-found exception. A digit run too large for an int, such as
      // "2147483648", makes Integer.parseInt throw NumberFormatException.
      int digits = 0;
      while (digits < contextName.length() && Character.isDigit(contextName.charAt(digits))) digits++;
      if (digits > 0)
        definition = (AlarmDefinition)
          pickVersion(definitionDAO.findByAlarmId(Integer.parseInt(contextName.substring(0, digits))), versionId);
      if (definition == null)
        throw new AlarmDefinitionNotFoundException("Alarm definition not found: " + contextName + " version " + versionId);
    }
    // In both branches the name and context come from the stored row. In the id branch, the
    // Ownership line therefore shows the definition's real context, not the contextName argument.
    StringBuffer description = describe(definition.getDefinition_name(), definition.getXml_document());
    addLine(description, "Alarm ID=" + definition.getAlarm_id());
    addLine(description, "Ownership=" + contextDAO.findByPrimaryKey(definition.getContext_id()).getContext_name());
    addLine(description, "Version=" + definition.getVersion_id());
    return description.toString();
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDefinitionUniqueId(String, String, String)
   */
  public int getAlarmDefinitionUniqueId(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    // All versions of a definition carry the same id, so the version chosen here only decides
    // whether a matching row exists.
    return findDefinition(contextName, definitionName, versionId).getAlarm_id();
  }

  /**
   * @see AlarmServiceDataAccess#activateAlarmDefinition(String, String, String)
   */
  public void activateAlarmDefinition(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    setDefinitionActive(contextName, definitionName, versionId, true);
  }

  /**
   * @see AlarmServiceDataAccess#deactivateAlarmDefinition(String, String, String)
   */
  public void deactivateAlarmDefinition(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    setDefinitionActive(contextName, definitionName, versionId, false);
  }

  private void setDefinitionActive(String contextName, String definitionName, String versionId, boolean active)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    AlarmDefinition definition = findDefinition(contextName, definitionName, versionId);
    // Only the chosen version changes. An empty or null version selects the latest, and every
    // other version keeps its own flag.
    definition.setIs_active(active);
    definitionDAO.updateAlarmDefintion(definition);
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDefinitionsInContext(String)
   */
  public AlarmDocumentSummary[] getAlarmDefinitionsInContext(String contextName) throws DocumentContextNotFoundException {
    return summarize(definitionDAO.findByContext(findContext(contextName).getContext_id()));
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDefinitionTreeRootContexts()
   */
  public AlarmDocumentTreeNode[] getAlarmDefinitionTreeRootContexts() throws DocumentContextNotFoundException {
    return documentTreeRoots(false);
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmDefinitionTree(String)
   */
  public AlarmDocumentTreeNode getAlarmDefinitionTree(String contextName) throws DocumentContextNotFoundException {
    return documentTree(findContext(contextName), false);
  }

  /**
   * @see AlarmServiceDataAccess#getAllActiveAlarmDefinitions()
   */
  public AlarmDocumentSummary[] getAllActiveAlarmDefinitions() {
    // summarize copies each row's active flag into its version entry, so each summary shows which
    // of its versions are active.
    return summarize(definitionDAO.findAllActive());
  }

  /**
   * @see AlarmServiceDataAccess#getAllInactiveAlarmDefinitions()
   */
  public AlarmDocumentSummary[] getAllInactiveAlarmDefinitions() {
    return summarize(definitionDAO.findAllInactive());
  }

  /**
   * @see AlarmServiceDataAccess#getAllAlarmDefinitions()
   */
  public AlarmDocumentSummary[] getAllAlarmDefinitions() {
    return summarize(definitionDAO.getAllDefinitions());
  }

  /**
   * @see AlarmServiceDataAccess#isAlarmDefinitionActive(String, String, String)
   */
  public boolean isAlarmDefinitionActive(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    return findDefinition(contextName, definitionName, versionId).getIs_active();
  }

  /**
   * @see AlarmServiceDataAccess#getNewAlarmDefinitionVersionNumber(String, String, String)
   */
  public String getNewAlarmDefinitionVersionNumber(String contextName, String definitionName, String oldVersionId)
    throws DocumentContextNotFoundException, AlarmDefinitionVersionException {
    // As with templates, a non-empty oldVersionId must name a stored version. The result is one
    // past the highest version, and nothing is stored.
    Collection versions = definitionDAO.findAllVersions(definitionName, findContext(contextName).getContext_id());
    if (!isEmpty(oldVersionId) && pickVersion(versions, oldVersionId) == null)
      throw new AlarmDefinitionVersionException("No version " + oldVersionId + " of alarm definition " + definitionName);
    return nextVersion(versions);
  }

  /**
   * @see AlarmServiceDataAccess#getLatestAlarmDefinitionVersionNumber(String, String)
   */
  public String getLatestAlarmDefinitionVersionNumber(String contextName, String definitionName)
    throws DocumentContextNotFoundException, AlarmDefinitionVersionException {
    // Passing null asks pickVersion for the numerically highest version.
    Object latest = pickVersion(
      definitionDAO.findAllVersions(definitionName, findContext(contextName).getContext_id()), null);
    if (latest == null) throw new AlarmDefinitionVersionException("No version of alarm definition " + definitionName);
    return versionOf(latest);
  }

  /**
   * The given version of the definition, or its latest when the version is empty or null.
   */
  private AlarmDefinition findDefinition(String contextName, String definitionName, String versionId)
    throws DocumentContextNotFoundException, AlarmDefinitionNotFoundException {
    AlarmDefinition definition = (AlarmDefinition)
      pickVersion(definitionDAO.findAllVersions(definitionName, findContext(contextName).getContext_id()), versionId);
    if (definition == null)
      throw new AlarmDefinitionNotFoundException("Alarm definition not found: " + definitionName + " version " + versionId);
    return definition;
  }

  /**
   * Deactivates the definition version, then deletes it.
   */
  private void removeDefinition(AlarmDefinition definition) {
    // The inactive state is written with its own update before the row is deleted by a separate
    // DAO call.
    definition.setIs_active(false);
    definitionDAO.updateAlarmDefintion(definition);
    definitionDAO.deleteAlarmDefinition(definition);
  }

  /*----------------------------------------------------------------------+
  |  Export targets, target groups and rules                               |
  +----------------------------------------------------------------------*/

  /**
   * @see AlarmServiceDataAccess#getAllAlarmExportTargets()
   */
  public AlarmExportTarget[] getAllAlarmExportTargets() throws AlarmDataPersistenceBusinessException {
    Collection rows = targetsDAO.findAllAlarmExportTargets();
    AlarmExportTarget[] targets = new AlarmExportTarget[rows.size()];
    Iterator it = rows.iterator();
    // Each row's stored type string is parsed back into a target type by toTarget.
    for (int i = 0; it.hasNext(); i++) {
      targets[i] = toTarget((AlarmExportTargets) it.next());
    }
    return targets;
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmExportTarget(String)
   */
  public AlarmExportTarget getAlarmExportTarget(String targetId) throws AlarmDataPersistenceBusinessException {
    // findTarget turns an unknown id into TargetNotFoundException before any conversion.
    return toTarget(findTarget(targetId));
  }

  /**
   * Deletes every export target and target group.
   * @see AlarmServiceDataAccess#clearAllAlarmExportTargets()
   */
  public void clearAllAlarmExportTargets() throws AlarmDataPersistenceBusinessException {
    // Targets are deleted first, then groups. No activity check is made here, unlike
    // clearAlarmExportTarget.
    for (Iterator it = targetsDAO.findAllAlarmExportTargets().iterator(); it.hasNext();) {
      targetsDAO.deleteAlarmExportTargets((AlarmExportTargets) it.next());
    }
    for (Iterator it = targetGroupsDAO.findAllAlarmExportTargetGroups().iterator(); it.hasNext();) {
      targetGroupsDAO.deleteAlarmExportTargetGroups((AlarmExportTargetGroups) it.next());
    }
  }

  /**
   * @see AlarmServiceDataAccess#clearAlarmExportTarget(String)
   */
  public void clearAlarmExportTarget(String targetId) throws AlarmDataPersistenceBusinessException {
    AlarmExportTargets target = findTarget(targetId);
    // findTarget runs first, so an unknown id reports not found rather than active. Being active
    // includes being listed, directly or through nested groups, by a group an active rule reaches.
    if (activeExportIds().contains(targetId)) throw new TargetActiveException("Export target is active: " + targetId);
    targetsDAO.deleteAlarmExportTargets(target);
  }

  /**
   * @see AlarmServiceDataAccess#createAlarmExportTarget(AlarmExportTarget)
   */
  public void createAlarmExportTarget(AlarmExportTarget target) throws AlarmDataPersistenceBusinessException {
    // The type is stored as the decimal string of value(), and toTarget reads it back through
    // Integer.parseInt and from_int. For example, a type whose value() is 2 is stored as "2".
    if (targetExists(target.targetID))
      throw new TargetAlreadyExistsException("Export target already exists: " + target.targetID);
    targetsDAO.createAlarmExportTargets(target.targetID, target.outputLocation,
      Integer.toString(target.targetType.value()));
  }

  /**
   * @see AlarmServiceDataAccess#updateAlarmExportTarget(String, AlarmExportTarget)
   */
  public void updateAlarmExportTarget(String targetId, AlarmExportTarget target)
    throws AlarmDataPersistenceBusinessException {
    // The existing id locates the row, and the DAO receives the whole new target object.
    targetsDAO.updateAlarmExportTarget(findTarget(targetId).getId(), target);
  }

  /**
   * @see AlarmServiceDataAccess#targetExists(String)
   */
  public boolean targetExists(String alarmTarget) throws AlarmDataPersistenceBusinessException {
    return targetsDAO.findByTargetId(alarmTarget) != null;
  }

  /**
   * Active when an active rule names it, or an active group lists it.
   * @see AlarmServiceDataAccess#targetActive(String)
   */
  public boolean targetActive(String targetId) throws AlarmDataPersistenceBusinessException {
    // This call is made only for its exception: an unknown id throws TargetNotFoundException
    // instead of returning false.
    findTarget(targetId);
    return activeExportIds().contains(targetId);
  }

  /**
   * @see AlarmServiceDataAccess#getAllAlarmExportTargetGroups()
   */
  public AlarmExportTargetGroup[] getAllAlarmExportTargetGroups() throws AlarmDataPersistenceBusinessException {
    Collection rows = targetGroupsDAO.findAllAlarmExportTargetGroups();
    AlarmExportTargetGroup[] groups = new AlarmExportTargetGroup[rows.size()];
    Iterator it = rows.iterator();
    for (int i = 0; it.hasNext(); i++) {
      groups[i] = toTargetGroup((AlarmExportTargetGroups) it.next());
    }
    return groups;
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmExportTargetGroup(String)
   */
  public AlarmExportTargetGroup getAlarmExportTargetGroup(String targetGroupName)
    throws AlarmDataPersistenceBusinessException {
    return toTargetGroup(findTargetGroup(targetGroupName));
  }

  /**
   * Deletes every export target and target group.
   * @see AlarmServiceDataAccess#clearAllAlarmExportTargetGroups()
   */
  public void clearAllAlarmExportTargetGroups() throws AlarmDataPersistenceBusinessException {
    clearAllAlarmExportTargets();
  }

  /**
   * @see AlarmServiceDataAccess#clearAlarmExportTargetGroup(String)
   */
  public void clearAlarmExportTargetGroup(String targetGroupName) throws AlarmDataPersistenceBusinessException {
    AlarmExportTargetGroups group = findTargetGroup(targetGroupName);
    // Targets and groups share one id set here. A group counts as active when an active rule or an
    // active group names its id in either role.
    if (activeExportIds().contains(targetGroupName))
      throw new TargetGroupActiveException("Export target group is active: " + targetGroupName);
    targetGroupsDAO.deleteAlarmExportTargetGroups(group);
  }

  /**
   * @see AlarmServiceDataAccess#createAlarmExportTargetGroup(AlarmExportTargetGroup)
   */
  public void createAlarmExportTargetGroup(AlarmExportTargetGroup targetGroup)
    throws AlarmDataPersistenceBusinessException {
    // Name uniqueness is checked before the members, so a duplicate group name is reported even
    // when its member list is also bad.
    if (targetGroupExists(targetGroup.targetGroupID))
      throw new TargetGroupAlreadyExistsException("Export target group already exists: " + targetGroup.targetGroupID);
    checkMembers(targetGroup);
    // The member ids are joined into one stored string, which toTargetGroup splits again with the
    // matching AlarmServiceUtils method.
    targetGroupsDAO.createAlarmExportTargetGroups(targetGroup.targetGroupID,
      AlarmServiceUtils.convertTargetIdArrayToString(targetGroup.targetIDs));
  }

  /**
   * @see AlarmServiceDataAccess#updateAlarmExportTargetGroup(String, AlarmExportTargetGroup)
   */
  public void updateAlarmExportTargetGroup(String targetGroupName, AlarmExportTargetGroup targetGroup)
    throws AlarmDataPersistenceBusinessException {
    AlarmExportTargetGroups group = findTargetGroup(targetGroupName);
    // The new member list is checked before the row is touched, so a bad member leaves the stored
    // group unchanged.
    checkMembers(targetGroup);
    targetGroupsDAO.updateAlarmExportTargetGroups(group.getId(), targetGroup);
  }

  /**
   * @see AlarmServiceDataAccess#targetGroupExists(String)
   */
  public boolean targetGroupExists(String groupName) throws AlarmDataPersistenceBusinessException {
    return targetGroupsDAO.findByTargetGroupId(groupName) != null;
  }

  /**
   * Active when an active rule names it, or an active group lists it.
   * @see AlarmServiceDataAccess#targetGroupActive(String)
   */
  public boolean targetGroupActive(String groupName) throws AlarmDataPersistenceBusinessException {
    findTargetGroup(groupName);
    return activeExportIds().contains(groupName);
  }

  /**
   * @see AlarmServiceDataAccess#getAllAlarmExportRules()
   */
  public AlarmExportRule[] getAllAlarmExportRules() throws AlarmDataPersistenceBusinessException {
    Collection rows = rulesDAO.findAllAlarmExportRules();
    AlarmExportRule[] rules = new AlarmExportRule[rows.size()];
    Iterator it = rows.iterator();
    for (int i = 0; it.hasNext(); i++) {
      rules[i] = toRule((AlarmExportRules) it.next());
    }
    return rules;
  }

  /**
   * @see AlarmServiceDataAccess#getAlarmExportRule(String)
   */
  public AlarmExportRule getAlarmExportRule(String ruleName) throws AlarmDataPersistenceBusinessException {
    return toRule(findRule(ruleName));
  }

  /**
   * @see AlarmServiceDataAccess#clearAllAlarmExportRules()
   */
  public void clearAllAlarmExportRules() throws AlarmDataPersistenceBusinessException {
    for (Iterator it = rulesDAO.findAllAlarmExportRules().iterator(); it.hasNext();) {
      rulesDAO.deleteAlarmExportRules((AlarmExportRules) it.next());
    }
  }

  /**
   * @see AlarmServiceDataAccess#clearAlarmExportRule(String)
   */
  public void clearAlarmExportRule(String ruleName) throws AlarmDataPersistenceBusinessException {
    AlarmExportRules rule = findRule(ruleName);
    // A rule's activity is its own stored flag. Unlike targets and groups, it is not worked out
    // from other rows.
    if (rule.isActive) throw new RuleActiveException("Export rule is active: " + ruleName);
    rulesDAO.deleteAlarmExportRules(rule);
  }

  /**
   * @see AlarmServiceDataAccess#createAlarmExportRule(AlarmExportRule)
   */
  public void createAlarmExportRule(AlarmExportRule rule) throws AlarmDataPersistenceBusinessException {
    if (ruleExists(rule.ruleID)) throw new RuleAlreadyExistsException("Export rule already exists: " + rule.ruleID);
    // The single column holds the alarm types first and the specific problems after them, each
    // array wrapped in its own tag pair.
    String alarmTypes =
      AlarmServiceUtils.convertStringArrayToString(rule.alarmTypes, ALARM_TYPE_START, ALARM_TYPE_END)
      + AlarmServiceUtils.convertStringArrayToString(rule.specificProblems, SPECIFIC_PROBLEM_START, SPECIFIC_PROBLEM_END);
    rulesDAO.createAlarmExportRules(rule.ruleID, AlarmServiceUtils.convertAlarmExportFormatToString(
      rule.localAlarmExportFormat), alarmTypes, rule.isRuleActive, rule.targetGroupID, rule.targetID);
  }

  /**
   * @see AlarmServiceDataAccess#updateAlarmExportRule(String, AlarmExportRule)
   */
  public void updateAlarmExportRule(String ruleName, AlarmExportRule rule) throws AlarmDataPersistenceBusinessException {
    rulesDAO.updateAlarmExportRules(findRule(ruleName).getId(), rule);
  }

  /**
   * Deletes every rule whose name is not listed, then every group and target whose id is not
   * listed.
   * @see AlarmServiceDataAccess#updateRuleConfiguration(String[], String[])
   */
  public void updateRuleConfiguration(String[] ruleNames, String[] targetIds)
    throws AlarmDataPersistenceBusinessException {
    // A null array throws NullPointerException in Arrays.asList before anything is deleted.
    // Matching uses equals, so names must match exactly, case included.
    List rules = Arrays.asList(ruleNames);
    List ids = Arrays.asList(targetIds);
    // Example: with ruleNames {"r1"} and stored rules r1 and r2, only r2 is deleted.
    for (Iterator it = rulesDAO.findAllAlarmExportRules().iterator(); it.hasNext();) {
      AlarmExportRules rule = (AlarmExportRules) it.next();
      if (!rules.contains(rule.ruleName)) rulesDAO.deleteAlarmExportRules(rule);
    }
    // Group names are matched against targetIds, so a group is kept only when its name appears in
    // that same array.
    for (Iterator it = targetGroupsDAO.findAllAlarmExportTargetGroups().iterator(); it.hasNext();) {
      AlarmExportTargetGroups group = (AlarmExportTargetGroups) it.next();
      if (!ids.contains(group.getTargetGroupName())) targetGroupsDAO.deleteAlarmExportTargetGroups(group);
    }
    // Rules go first, then groups, then targets. No activity check is made at any step.
    for (Iterator it = targetsDAO.findAllAlarmExportTargets().iterator(); it.hasNext();) {
      AlarmExportTargets target = (AlarmExportTargets) it.next();
      if (!ids.contains(target.targetId)) targetsDAO.deleteAlarmExportTargets(target);
    }
  }

  /**
   * @see AlarmServiceDataAccess#ruleExists(String)
   */
  public boolean ruleExists(String ruleName) throws AlarmDataPersistenceBusinessException {
    return rulesDAO.findByRuleName(ruleName) != null;
  }

  /**
   * @see AlarmServiceDataAccess#ruleActive(String)
   */
  public boolean ruleActive(String ruleName) throws AlarmDataPersistenceBusinessException {
    return findRule(ruleName).isActive;
  }

  /**
   * Used wherever an unknown target must end the call with TargetNotFoundException rather than a
   * null.
   */
  private AlarmExportTargets findTarget(String targetId) throws TargetNotFoundException {
    AlarmExportTargets target = targetsDAO.findByTargetId(targetId);
    if (target == null) throw new TargetNotFoundException("Export target not found: " + targetId);
    return target;
  }

  /**
   * Used wherever an unknown group must end the call with TargetGroupNotFoundException.
   */
  private AlarmExportTargetGroups findTargetGroup(String groupName) throws TargetGroupNotFoundException {
    AlarmExportTargetGroups group = targetGroupsDAO.findByTargetGroupId(groupName);
    if (group == null) throw new TargetGroupNotFoundException("Export target group not found: " + groupName);
    return group;
  }

  /**
   * Used wherever an unknown rule name must end the call with RuleNotFoundException.
   */
  private AlarmExportRules findRule(String ruleName) throws RuleNotFoundException {
    AlarmExportRules rule = rulesDAO.findByRuleName(ruleName);
    if (rule == null) throw new RuleNotFoundException("Export rule not found: " + ruleName);
    return rule;
  }

  /**
   * Each id a group lists must be an existing target or group.
   */
  private void checkMembers(AlarmExportTargetGroup targetGroup) throws AlarmDataPersistenceBusinessException {
    // A null member array is treated as no members and passes the check. A member may be a target
    // or another group, so both lookups are tried before failing.
    for (int i = 0; targetGroup.targetIDs != null && i < targetGroup.targetIDs.length; i++) {
      if (!targetExists(targetGroup.targetIDs[i]) && !targetGroupExists(targetGroup.targetIDs[i]))
        throw new TargetNotFoundException("Export target or group not found: " + targetGroup.targetIDs[i]);
    }
  }

  /**
   * The ids of the active targets and groups: those that an active rule names, and those that an
   * active group lists.
   */
  private Set activeExportIds() {
    Set active = new HashSet();
    for (Iterator it = rulesDAO.findAllAlarmExportRules().iterator(); it.hasNext();) {
      AlarmExportRules rule = (AlarmExportRules) it.next();
      // Inactive rules add nothing. An active rule adds both its group id and its target id, and a
      // null field goes into the HashSet as null without affecting lookups of real ids.
      if (rule.isActive) {
        active.add(rule.targetGroupId);
        active.add(rule.targetId);
      }
    }
    Collection groups = targetGroupsDAO.findAllAlarmExportTargetGroups();
    // Passes repeat until one pass adds nothing, so nesting of any depth is followed whatever
    // order the groups come in. Example: an active rule names G1, G1 lists G2 and G2 lists T. If
    // G2 is iterated first, pass one adds G2, pass two adds T and pass three ends the loop. Cycles
    // between groups also end, because addAll returns false once nothing new is added.
    boolean grown = true;
    while (grown) {
      grown = false;
      for (Iterator it = groups.iterator(); it.hasNext();) {
        AlarmExportTargetGroups group = (AlarmExportTargetGroups) it.next();
        if (active.contains(group.getTargetGroupName()))
          grown |= active.addAll(Arrays.asList(AlarmServiceUtils.convertStringToTargetIdArray(group.getTargetList())));
      }
    }
    return active;
  }

  private static AlarmExportTarget toTarget(AlarmExportTargets row) {
    // The stored type must be a decimal integer, or Integer.parseInt throws NumberFormatException.
    return new AlarmExportTarget(row.targetId, row.targetLocation,
      AlarmExportTargetType.from_int(Integer.parseInt(row.targetType)));
  }

  private static AlarmExportTargetGroup toTargetGroup(AlarmExportTargetGroups row) {
    return new AlarmExportTargetGroup(row.getTargetGroupName(),
      AlarmServiceUtils.convertStringToTargetIdArray(row.getTargetList()));
  }

  private static AlarmExportRule toRule(AlarmExportRules row) {
    // The same ALARM_TYPES column is read twice, once with each tag pair, to rebuild the two
    // arrays that createAlarmExportRule joined.
    return new AlarmExportRule(row.ruleName,
      AlarmServiceUtils.convertStringToStringArray(row.alarmTypes, ALARM_TYPE_START, ALARM_TYPE_END),
      AlarmServiceUtils.convertStringToStringArray(row.alarmTypes, SPECIFIC_PROBLEM_START, SPECIFIC_PROBLEM_END),
      AlarmServiceUtils.convertStringToAlarmExportFormat(row.alarmExportFormat), row.isActive,
      row.targetGroupId, row.targetId);
  }

  /*----------------------------------------------------------------------+
  |  Helpers                                                               |
  +----------------------------------------------------------------------*/

  private AlarmDocumentContext findContext(String contextName) throws DocumentContextNotFoundException {
    // A null result from the DAO becomes DocumentContextNotFoundException.
    AlarmDocumentContext context = contextDAO.findByName(contextName);
    if (context == null)
      throw new DocumentContextNotFoundException("Document context not found: " + contextName);
    return context;
  }

  private static boolean isEmpty(String value) {
    // Null and "" are treated the same everywhere this is used, in particular as "no version
    // given".
    return value == null || value.length() == 0;
  }

  private static String versionOf(Object document) {
    // Anything that is not an AlarmTemplate is cast to AlarmDefinition, so any other object type
    // throws ClassCastException.
    return (document instanceof AlarmTemplate)
      ? ((AlarmTemplate) document).getVersion_id() : ((AlarmDefinition) document).getVersion_id();
  }

  /**
   * The template or definition of the given version, or of the highest version when the version
   * is empty or null; null when there is none.
   */
  private static Object pickVersion(Collection documents, String versionID) {
    Object picked = null;
    for (Iterator it = documents.iterator(); it.hasNext();) {
      Object document = it.next();
      String documentVersion = versionOf(document);
      // With no version given, versions are compared as integers. Among "1", "10" and "9", "10"
      // wins, though as strings "9" would. A given version is matched as an exact string, so "02"
      // does not match "2".
      if (isEmpty(versionID) ? (picked == null || Integer.parseInt(documentVersion) > Integer.parseInt(versionOf(picked)))
        : documentVersion.equals(versionID))
        picked = document;
    }
    return picked;
  }

  /**
   * One more than the highest version, "1" for the first.
   */
  private static String nextVersion(Collection documents) {
    Object latest = pickVersion(documents, null);
    // Example: highest stored version "7" gives "8"; an empty collection gives "1".
    return (latest == null) ? "1" : Integer.toString(Integer.parseInt(versionOf(latest)) + 1);
  }

  /**
   * Groups templates or definitions by name and context into summaries, ordered by name and then
   * context, each with its versions highest first.
   */
  private AlarmDocumentSummary[] summarize(Collection documents) {
    // Caches context names by id so that each context row is read only once per call, however many
    // documents share it.
    Map contextNames = new HashMap();
    Map wrappers = new TreeMap();
    for (Iterator it = documents.iterator(); it.hasNext();) {
      Object document = it.next();
      String name;
      int contextID;
      boolean active = false;
      if (document instanceof AlarmTemplate) {
        name = ((AlarmTemplate) document).getTemplate_name();
        contextID = ((AlarmTemplate) document).getContext_id();
      } else {
        name = ((AlarmDefinition) document).getDefinition_name();
        contextID = ((AlarmDefinition) document).getContext_id();
        // Templates have no active flag, so their versions are always recorded as inactive.
        active = ((AlarmDefinition) document).getIs_active();
      }
      String contextName = (String) contextNames.get(new Integer(contextID));
      if (contextName == null) {
        contextName = contextDAO.findByPrimaryKey(contextID).getContext_name();
        contextNames.put(new Integer(contextID), contextName);
      }
      // Rows with the same name and context name share one key, so all their versions collect in a
      // single summary.
      AlarmDocumentSummaryID summaryID = new AlarmDocumentSummaryID(name, contextName);
      AlarmDocumentWrapper wrapper = (AlarmDocumentWrapper) wrappers.get(summaryID);
      if (wrapper == null) {
        wrapper = new AlarmDocumentWrapper(new AlarmDocumentSummary(name, contextName, new AlarmDocumentVersion[0]));
        wrappers.put(summaryID, wrapper);
      }
      // Each row adds one version to its summary's wrapper, together with that row's active flag.
      wrapper.addVersion(versionOf(document), active);
    }
    List summaries = new ArrayList();
    for (Iterator it = wrappers.values().iterator(); it.hasNext();) {
      summaries.add(((AlarmDocumentWrapper) it.next()).getAlarmDocumentSummary());
    }
    // An empty input collection gives an empty array, not null.
    return (AlarmDocumentSummary[]) summaries.toArray(new AlarmDocumentSummary[summaries.size()]);
  }

  /**
   * "Name=name", then a line "element=text" for each XML element that holds text.
   */
  private static StringBuffer describe(String name, char[] xmlDocument) {
    StringBuffer description = new StringBuffer();
    addLine(description, "Name=" + name);
    // When parsing returns null, the description holds only the Name line.
    Document document = AlarmTemplateJdbcDAO.parseXmlFile(new String(xmlDocument), false);
    if (document != null) describeElement(document.getDocumentElement(), description);
    return description;
  }

  private static void describeElement(Node element, StringBuffer description) {
    NodeList children = element.getChildNodes();
    StringBuffer text = new StringBuffer();
    // Only the element's direct text and CDATA children are joined; attributes are ignored.
    // Example: <a>x<b>y</b>z</a> gives "a=xz" and then "b=y".
    for (int i = 0; i < children.getLength(); i++) {
      short type = children.item(i).getNodeType();
      if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) text.append(children.item(i).getNodeValue());
    }
    // Text that is only whitespace, such as indentation between child elements, produces no line.
    // The element's own line comes before the lines of its child elements.
    if (text.toString().trim().length() > 0) addLine(description, element.getNodeName() + "=" + text.toString().trim());
    for (int i = 0; i < children.getLength(); i++) {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE) describeElement(children.item(i), description);
    }
  }

  private static void addLine(StringBuffer description, String line) {
    // A 100-character line keeps its first 80 characters. Every line, the last included, ends with
    // '\n'.
    description.append(line.length() > DESCRIPTION_LINE_LENGTH ? line.substring(0, DESCRIPTION_LINE_LENGTH) : line)
      .append('\n');
  }
}
